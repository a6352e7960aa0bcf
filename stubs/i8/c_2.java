// Stand-in for Gson's FieldNamingPolicy: only IDENTITY is used.
package i8;

public enum c_2 { IDENTITY }
