// Stand-in for the Bukkit API, not the real one: only the materials that the default config.yml names.
package org.bukkit;

public enum Material{
	GRASS, NETHER_STAR, FEATHER, PAPER, REDSTONE;

	public static Material getMaterial(String name){
		for(Material material : values()){
			if(material.name().equals(name)){
				return material;
			}
		}
		return null;
	}
}
