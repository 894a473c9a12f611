package app.moments.types;

import h.a.f_2;

import java.util.List;

/**
 * Supplies the list of moment types, each a type code and name.
 */
public interface MomentTypeProvider {
    public f_2<List<MomentType>> getMomentTypes();
}
