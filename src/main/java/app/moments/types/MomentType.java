package app.moments.types;

/**
 * Read-only pair of a numeric type code and a name.
 */
public class MomentType {
    @g.k.c.v.c_2("type")
    private int type;
    @g.k.c.v.c_2("name")
    private String name;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
