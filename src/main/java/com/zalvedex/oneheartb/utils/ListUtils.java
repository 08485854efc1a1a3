package com.zalvedex.oneheartb.utils;

import java.util.Collection;

public class ListUtils {

    public static <V> int getSize(Collection<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }

    public static <V> boolean isEmpty(Collection<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }
}
