/*
 * A single shared instance that caches one TypeMetadata for each raw class.
 */
package com.dc.angry.cross.bean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TypeMetadataManager {

    public static TypeMetadataManager Instance = new TypeMetadataManager();

    private Map<Class<?>, TypeMetadata> typeCache = new HashMap<>();

    private TypeMetadataManager() {

    }

    /**
     * List<String> and List<Integer> both reduce to List and share one entry. Type variables,
     * wildcards and generic arrays return null and are never cached. A class seen for the first
     * time is reflected once and then kept.
     */
    public TypeMetadata getTypeMetadata(Type type) {
        Class<?> typeClass = null;
        if (type instanceof Class) {
            typeClass = (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            typeClass = (Class<?>) ((ParameterizedType) type).getRawType();
        } else {
            return null;
        }

        TypeMetadata metadata = null;
        if (this.typeCache.containsKey(typeClass)) {
            metadata = this.typeCache.get(typeClass);
        } else {
            metadata = new TypeMetadata(typeClass);
            this.typeCache.put(typeClass, metadata);
        }

        return metadata;
    }
}
