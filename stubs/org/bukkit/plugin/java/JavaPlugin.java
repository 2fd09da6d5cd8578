// Stand-in for the Bukkit API, not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin{
	private Server server;
	private File configFile;
	private Logger logger;
	private FileConfiguration config;

	// Called by the server when it loads the plug-in.
	public void init(Server server, File dataFolder, String name){
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
		this.logger = Logger.getLogger(name);
	}

	public Server getServer(){
		return this.server;
	}

	public Logger getLogger(){
		return this.logger;
	}

	public FileConfiguration getConfig(){
		// This is null until reloadConfig runs, while Bukkit loads the file on the first call.
		return this.config;
	}

	// Copies the jar's config.yml into the data folder when none is there yet.
	public void saveDefaultConfig(){
		if(!this.configFile.exists()){
			this.configFile.getParentFile().mkdirs();
			try(InputStream in = JavaPlugin.class.getResourceAsStream("/config.yml")){
				Files.copy(in, this.configFile.toPath());
			}
			catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
	}

	public void reloadConfig(){
		try(InputStream in = new FileInputStream(this.configFile)){
			// Unlike Bukkit, read failures throw and no jar defaults apply, so missing keys read
			// as 0, false or null.
			this.config = new FileConfiguration(new Yaml().load(in));
		}
		catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
}
