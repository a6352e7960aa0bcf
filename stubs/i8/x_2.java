// Stand-in for Gson's LongSerializationPolicy: only DEFAULT is used.
package i8;

public enum x_2 { DEFAULT }
