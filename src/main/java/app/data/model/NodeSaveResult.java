package app.data.model;

/**
 * Body of nodeUpdate/earnestMoneySave, nodeUpdate/tradeSave, specialUpdate/adjustApplySave, specialUpdate/oneKeyTrade, as ApiService declares it. No caller reads its fields yet.
 */
public class NodeSaveResult {
}
