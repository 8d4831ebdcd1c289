package com.valnetor.autorap.merge.JavaClass;

public interface mywork_fromstrat {
    void ondateselected2018(int position);
}
