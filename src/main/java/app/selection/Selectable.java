package app.selection;

/**
 * 可选择的接口
 */
public interface Selectable {
}
