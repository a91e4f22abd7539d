/*
 * Describes a method by name and value, with its parameters reachable by index, by name or as an
 * array.
 */
package unnamed;

public interface MethodDescriptor {
    public int getParameterCount();

    public ParameterDescriptor getParameterAt(int index);

    public ParameterDescriptor findParameter(String name);

    public String getName();

    public ParameterDescriptor[] getParameters();

    public String getValue();
}
