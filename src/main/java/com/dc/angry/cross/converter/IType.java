/*
 * Wraps a reflective Type as a raw class plus its generic arguments, each wrapped as an IType in
 * turn. The factories below map each kind of Type to this form. Type variables can be resolved
 * against a known parameterized owner, and a parameterized type can be built by hand from a class
 * and its arguments.
 */
package com.dc.angry.cross.converter;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public interface IType {

    Class<?> getRawType();

    Type getOriType();

    IType[] getGenericTypes();

    boolean isGeneric();

    /**
     * Looks up a type variable by name among the type parameters of originClass's raw class. For
     * example, with originClass Map<String,Integer>, the variable V matches the second parameter
     * and gives Integer.
     */
    public static IType from(Type type, IType originClass) {
        if (type instanceof Class) {
            return from((Class) type);
        } else if (type instanceof ParameterizedType) {
            return from((ParameterizedType) type, originClass);
        } else {
            IType[] genericTypes = originClass.getGenericTypes();
            TypeVariable<? extends Class<?>>[] typeVariable = originClass.getRawType().getTypeParameters();
            for (int i = 0; i < typeVariable.length; i++) {
                TypeVariable<? extends Class<?>> item = typeVariable[i];
                // The length check matters when originClass came from from(Class), which has no
                // generic types, so no substitution can happen.
                if (i < genericTypes.length && item.getName().equals(type.toString())) {
                    return genericTypes[i];
                }
            }
            // An unmatched variable falls back here and becomes Object.
            return from(type);
        }
    }

    /**
     * Erases what it cannot represent: a type variable becomes Object and a generic array becomes
     * Object[]. A wildcard becomes its upper bound, so "? extends Number" gives Number and "?
     * super Integer", whose upper bound is Object, gives Object.
     */
    public static IType from(Type type) {
        if (type instanceof Class) {
            return from((Class) type);
        } else if (type instanceof ParameterizedType) {
            return from((ParameterizedType) type);
        } else if (type instanceof TypeVariable) {
            return from(Object.class);
        } else if (type instanceof GenericArrayType) {
            return from(Object[].class);
        } else if (type instanceof WildcardType) {
            Type[] bounds = ((WildcardType) type).getUpperBounds();
            if (bounds.length == 1) {
                return from(bounds[0]);
            } else {
                return from(Object.class);
            }
        } else {
            // Reached only by a Type implementation outside the four reflective kinds.
            throw new RuntimeException("Impossible type");
        }
    }

    /**
     * A plain class has no generic arguments, and its original type is the class itself.
     */
    public static IType from(Class<?> clazz) {

        return new IType() {
            @Override
            public Class<?> getRawType() {
                return clazz;
            }

            @Override
            public Type getOriType() {
                return clazz;
            }

            @Override
            public IType[] getGenericTypes() {
                return new IType[0];
            }

            @Override
            public boolean isGeneric() {
                return false;
            }
        };
    }

    /**
     * Builds a parameterized type by hand, with a null owner, from a class and already wrapped
     * arguments. For example, merge(Map.class, from(String.class), from(Integer.class)) gives
     * Map<String,Integer>, whose getOriType can be passed to JSON.parseObject. Type arguments are
     * recomputed from the parts on every call.
     */
    public static IType merge(Class<?> clazz, IType... _type) {
        final ParameterizedType pType = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                Type[] ret = new Type[_type.length];
                for (int i = 0; i < _type.length; i++) {
                    ret[i] = _type[i].getOriType();
                }

                return ret;
            }

            @Override
            public Type getRawType() {
                return clazz;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };

        return new IType() {
            @Override
            public Class<?> getRawType() {
                return clazz;
            }

            @Override
            public IType[] getGenericTypes() {
                return _type;
            }

            @Override
            public Type getOriType() {
                return pType;
            }

            @Override
            public boolean isGeneric() {
                return true;
            }
        };
    }

    /**
     * Converts every argument recursively, so Map<String,List<Integer>> gives String, and a List
     * whose own argument is Integer.
     */
    public static IType from(ParameterizedType oriType) {
        Type[] actualTypeArguments = oriType.getActualTypeArguments();
        IType[] genericTypes = new IType[actualTypeArguments.length];
        for (int i = 0; i < actualTypeArguments.length; i++) {
            Type iType = actualTypeArguments[i];
            if (iType instanceof Class) {
                genericTypes[i] = IType.from((Class) iType);
            } else if (iType instanceof ParameterizedType) {
                genericTypes[i] = IType.from((ParameterizedType) iType);
            } else {
                genericTypes[i] = IType.from(iType);
            }
        }
        return new IType() {
            @Override
            public Class<?> getRawType() {
                return (Class) oriType.getRawType();
            }

            @Override
            public IType[] getGenericTypes() {
                return genericTypes;
            }

            @Override
            public Type getOriType() {
                return oriType;
            }

            @Override
            public boolean isGeneric() {
                return true;
            }
        };
    }

    /**
     * Like the one-argument form, but it passes originClass down so that variables nested at any
     * depth are resolved. Only getGenericTypes reflects these substitutions; getOriType still
     * returns the type with its variables unresolved.
     */
    public static IType from(ParameterizedType oriType, IType originClass) {
        Type[] actualTypeArguments = oriType.getActualTypeArguments();
        IType[] genericTypes = new IType[actualTypeArguments.length];
        for (int i = 0; i < actualTypeArguments.length; i++) {
            Type iType = actualTypeArguments[i];
            if (iType instanceof Class) {
                genericTypes[i] = IType.from((Class) iType);
            } else if (iType instanceof ParameterizedType) {
                genericTypes[i] = IType.from((ParameterizedType) iType, originClass);
            } else {
                genericTypes[i] = IType.from(iType, originClass);
            }
        }
        return new IType() {
            @Override
            public Class<?> getRawType() {
                return (Class) oriType.getRawType();
            }

            @Override
            public IType[] getGenericTypes() {
                return genericTypes;
            }

            @Override
            public Type getOriType() {
                return oriType;
            }

            @Override
            public boolean isGeneric() {
                return true;
            }
        };
    }
}
