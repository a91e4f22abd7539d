package unnamed;

/** One type-length-value item of a history record. */
public class DataItem {
    public int type;
    public int length;
    /**
     * The value's bytes; length gives their count as the record states it.
     */
    public byte[] data;
}
