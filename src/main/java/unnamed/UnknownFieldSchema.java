/*
 * Schema operations on the unknown-field set held by each LiteMessage: read, replace, freeze,
 * create and merge it, and record varint fields.
 */
package unnamed;

public final class UnknownFieldSchema extends BaseSchema {

    @Override
    public final Object mergeUnknownFields(Object target, Object source) {
        UnknownFields sourceFields = (UnknownFields) source;
        // Merging the default instance changes nothing, so the target is returned as it is,
        // without building a merged set.
        if (sourceFields.equals(UnknownFields.getDefaultInstance())) {
            return target;
        }
        return UnknownFields.merge((UnknownFields) target, sourceFields);
    }

    @Override
    public final Object getUnknownFields(Object message) {
        return ((LiteMessage) message).unknownFields;
    }

    @Override
    public final void makeImmutable(Object message) {
        ((LiteMessage) message).unknownFields.makeImmutable();
    }

    @Override
    public final void setUnknownFields(Object message, Object fields) {
        ((LiteMessage) message).unknownFields = (UnknownFields) fields;
    }

    @Override
    public final Object createEmpty() {
        return UnknownFields.newInstance();
    }

    /**
     * The tag is the field number shifted left three bits, leaving wire type 0 (varint). Field 5
     * gives tag 40.
     */
    @Override
    public final void addVarintField(Object fields, int number, long value) {
        ((UnknownFields) fields).storeField(number << 3, Long.valueOf(value));
    }
}
