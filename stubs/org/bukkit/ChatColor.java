// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public enum ChatColor{
	/**
	 * Only these two colours exist here, unlike Bukkit's full set.
	 */
	RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	public String toString(){
		return "\u00a7" + this.code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate){
		char[] chars = textToTranslate.toCharArray();
		for(int i = 0; i < chars.length - 1; i++){
			if(chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0){
				chars[i] = '\u00a7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
