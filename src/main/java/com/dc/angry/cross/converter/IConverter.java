/*
 * Describes a value sent to the remote side: the value, its declared IType, and a PassType that
 * picks automatic handling, a forced reference or forced bean serialization. The contract also
 * converts strings back into typed values.
 */
package com.dc.angry.cross.converter;

public interface IConverter {

    class ToEngineData {
        /**
         * AUTO unless the three-argument constructor sets it.
         */
        public PassType passType = PassType.AUTO;
        public Object obj;
        public IType type;

        public ToEngineData(IType type, Object obj) {
            this.obj = obj;
            this.type = type;
        }

        public ToEngineData(Class<?> clazz, Object obj) {
            this.obj = obj;
            this.type = IType.from(clazz);
        }

        public ToEngineData(Class<?> clazz, Object obj, PassType passType) {
            this.obj = obj;
            this.type = IType.from(clazz);
            this.passType = passType;
        }
    }

    enum PassType {
        AUTO,
        REFERENCE,
        BEAN,
    }

    String toString(ToEngineData data);

    Object toValue(IType IType, String value);
}
