/*
 * Reflection helpers build a ParameterizedType for generic type tokens, test whether a plain or
 * parameterised type is an interface, and derive a readable simple name for a class.
 */
package com.dc.angry.utils.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtil {
  public static Type createPType(final Type rawType, final Type... typeArguments) {
    // The anonymous implementation has no owner type and does not override equals or hashCode.
    return new ParameterizedType() {
      @Override
      public Type[] getActualTypeArguments() {
        return typeArguments;
      }

      @Override
      public Type getOwnerType() {
        return null;
      }

      @Override
      public Type getRawType() {
        return rawType;
      }
    };
  }

  public static boolean isInterface(Type type) {
    if (type instanceof Class<?>) {
      return ((Class<?>) type).isInterface();
    } else if (type instanceof ParameterizedType) {
      return ((Class<?>) ((ParameterizedType) type).getRawType()).isInterface();
    }
    return false;
  }

  public static String getTypeName(Class<?> type) {
    try {
      String name = type.getSimpleName();
      // Lambda and proxy classes carry synthetic names, so the first implemented interface's
      // simple name is used instead. Any reflection failure returns an empty string.
      if(name.contains("Lambda") || name.contains("Proxy$")) {
        Class<?>[] interfaces = type.getInterfaces();
        if (interfaces.length > 0) {
          name = interfaces[0].getSimpleName();
        }
      }

      return name;

    } catch (Throwable ignored) {
      ignored.printStackTrace();
    }
    return "";
  }
}
