// Stand-in for the Bukkit API, not the real one: values of a loaded YAML file by dotted path.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileConfiguration{
	private final Object root;

	public FileConfiguration(Object root){
		this.root = root;
	}

	private Object get(String path){
		Object value = this.root;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public String getString(String path, String def){
		Object value = this.get(path);
		return value == null ? def : value.toString();
	}

	public int getInt(String path){
		Object value = this.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(this.get(path));
	}

	/**
	 * Each list item becomes text through String.valueOf, so a null gives "null" and a map gives
	 * its text, unlike Bukkit, which skips items that are neither strings nor primitive wrappers.
	 */
	public List<String> getStringList(String path){
		List<String> list = new ArrayList<String>();
		Object value = this.get(path);
		if(value instanceof List){
			for(Object item : (List<?>) value){
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
}
