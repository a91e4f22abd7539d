/*
 * Base for accessors that write into a target at an offset. Two shared instances, a MemoryImpl and
 * an ObjectImpl, are built at class load and returned by the getters.
 */
package unnamed;

public abstract class MemoryAccessor
{
    public static final MemoryAccessor memoryImpl = new MemoryImpl(null);
    public static final MemoryAccessor objectImpl = new ObjectImpl(null);

    public MemoryAccessor(ConstructorToken token)
    {
    }

    public static MemoryAccessor getMemoryImpl()
    {
        return memoryImpl;
    }

    public static MemoryAccessor getObjectImpl()
    {
        return objectImpl;
    }

    public abstract void putLong(Object target, long offset);

    public abstract void putObject(Object target, Object source, long offset);
}
