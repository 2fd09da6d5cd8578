// Stand-in for the Bukkit server, not the real one: loads the plug-in, dispatches its commands, keeps the whitelist flag.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	// Typed command name or alias to the command's plugin.yml name
	private final Map<String, String> commands = new HashMap<String, String>();
	private JavaPlugin plugin;
	private boolean whitelist;

	public Server(File folder){
		this.folder = folder;
	}

	// Loads and enables the plug-in that the plugin.yml on the classpath describes.
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin() throws Exception{
		Map<String, Object> description;
		try(InputStream in = Server.class.getResourceAsStream("/plugin.yml")){
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		this.plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		this.plugin.init(this, new File(this.folder, "plugins/" + name), name);
		for(Map.Entry<String, Map<String, Object>> command : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()){
			this.commands.put(command.getKey(), command.getKey());
			for(String alias : (List<String>) command.getValue().get("aliases")){
				this.commands.put(alias, command.getKey());
			}
		}
		this.plugin.onEnable();
		return this.plugin;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine){
		String[] words = commandLine.split(" ");
		String name = this.commands.get(words[0].toLowerCase());
		if(name == null){
			return false;
		}
		// Unlike Bukkit, no plugin.yml permission check runs first, and a false result from
		// onCommand sends no usage text. This still returns true.
		this.plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	public PluginManager getPluginManager(){
		return this.pluginManager;
	}

	public boolean hasWhitelist(){
		return this.whitelist;
	}

	public void setWhitelist(boolean value){
		this.whitelist = value;
	}
}
