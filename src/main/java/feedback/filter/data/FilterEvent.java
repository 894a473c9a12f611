package feedback.filter.data;

/**
 * The filter page's choices, each a comma-joined list: area sections, project traits, product
 * types and fitment states.
 */
public class FilterEvent {

    private final String areaSection;
    private final String projectTrait;
    private final String productType;
    private final String fitmentState;

    public FilterEvent(String areaSection, String projectTrait, String productType, String fitmentState) {
        this.areaSection = areaSection;
        this.projectTrait = projectTrait;
        this.productType = productType;
        this.fitmentState = fitmentState;
    }

    public String getAreaSection() {
        return areaSection;
    }

    public String getProjectTrait() {
        return projectTrait;
    }

    public String getProductType() {
        return productType;
    }

    public String getFitmentState() {
        return fitmentState;
    }
}
