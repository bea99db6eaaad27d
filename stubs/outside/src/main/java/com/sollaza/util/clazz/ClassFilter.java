// Stand-in for the Sollaza util library's ClassFilter (outside code no registry serves).
package com.sollaza.util.clazz;

public interface ClassFilter {

	boolean accept(Class<?> clazz);
}
