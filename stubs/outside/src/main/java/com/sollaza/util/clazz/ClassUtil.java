// Stand-in for the Sollaza util library's ClassUtil (outside code no registry serves): class path scanning,
// handed on to Spring's resource pattern resolver.
package com.sollaza.util.clazz;

import java.util.ArrayList;
import java.util.List;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.util.ClassUtils;

public class ClassUtil {

	static List<String> scanClassNames(String basePackage, boolean recursive) {
		List<String> names = new ArrayList<String>();
		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
		MetadataReaderFactory readers = new CachingMetadataReaderFactory(resolver);
		String pattern = "classpath*:" + ClassUtils.convertClassNameToResourcePath(basePackage)
				+ (recursive ? "/**/*.class" : "/*.class");
		try {
			for (Resource r : resolver.getResources(pattern)) {
				names.add(readers.getMetadataReader(r).getClassMetadata().getClassName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return names;
	}

	static Class<?> load(String name) {
		try {
			return Class.forName(name, false, ClassUtils.getDefaultClassLoader());
		} catch (Throwable e) {
			return null;
		}
	}

	public static List<Class<?>> scanPackage(String basePackage, ClassFilter filter) {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (String name : scanClassNames(basePackage, true)) {
			Class<?> clazz = load(name);
			if (clazz != null && filter.accept(clazz)) {
				classes.add(clazz);
			}
		}
		return classes;
	}
}
