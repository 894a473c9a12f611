package app.data.model;

/**
 * Body of commonSelect/mapFindCompanyList, commonSelect/mapFindProjectList, commonSelect/mapFindStoreList, as ApiService declares it. No caller reads its fields yet.
 */
public class MapMarker {
}
