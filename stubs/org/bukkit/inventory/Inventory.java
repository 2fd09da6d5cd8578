// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory;

public class Inventory{
	private final ItemStack[] items;
	private final String name;

	public Inventory(int size, String name){
		// Any size is accepted, unlike Bukkit's multiple-of-nine chests.
		this.items = new ItemStack[size];
		this.name = name;
	}

	public String getName(){
		return this.name;
	}

	public int getSize(){
		return this.items.length;
	}

	public ItemStack getItem(int index){
		return this.items[index];
	}

	public void setItem(int index, ItemStack item){
		this.items[index] = item;
	}
}
