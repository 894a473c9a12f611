package app.data.model;

/**
 * Body of commonSelect/getDictList, commonSelect/label, as ApiService declares it. No caller reads its fields yet.
 */
public class DictItem {
}
