/*
 * JUnit tests that start the server over a temporary plugins folder, feed it typed lines and check
 * both what it prints and what the plugin writes to disk. start() points every server at one
 * shared output buffer, and run() empties that buffer first, so each call returns only what its
 * own lines printed. file() resolves names inside the plugin's data folder, SimpleKits. Each
 * start() builds a new server over the same folder, so files left by one start are read by the
 * next start in the same test.
 */
package prineto.simplekits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleKitsTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	private StandInServer start() throws Exception {
		return new StandInServer(plugins.getRoot(), new PrintStream(out, true));
	}
	
	private String run(StandInServer server, String... lines) {
		// The buffer is shared by every server in the test, so without this reset the result would
		// also hold the output of earlier calls.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString();
	}
	
	private Path file(String name) {
		return plugins.getRoot().toPath().resolve("SimpleKits/" + name);
	}
	
	private String config() throws Exception {
		return new String(Files.readAllBytes(file("config.yml")));
	}
	
	@Test
	public void enableWritesTheDefaultsWhileTheMarkerIsMissing() throws Exception {
		start();
		// (?s) lets . match newlines, so this checks that the file starts with "Info: " and lists
		// vip (valued 278-1) first, followed by supplies, starter and survive, in that order.
		assertTrue(config().matches("(?s)Info: .*skit:\n  vip: 278-1.*\n  supplies: .*\n  starter: .*\n  survive: .*"));
		Files.write(file("config.yml"), config().replace("vip: 278-1", "vip: 1-1").getBytes());
		start();
		assertTrue(config().contains("vip: 1-1,"));
		// Once the marker file is gone, the next enable rewrites the defaults over the edited vip
		// value.
		Files.delete(file("Remove this file to reset the config!"));
		start();
		assertTrue(config().contains("vip: 278-1,"));
	}
	
	@Test
	public void eachKitNeedsItsNodeAndWaitsOutItsDelay() throws Exception {
		StandInServer server = start();
		// Each entry gives the kit, its display name, its delay in ticks and its stacks per use.
		// For starter: tick 3599 is still refused, one more tick allows it, and two uses give 2 *
		// 5 = 10 stacks.
		for (String kit : new String[] {"vip VIP 7200 10", "supplies Supplies 7200 10", "starter Starter 3600 5", "survive Survivor 7200 7"}) {
			String[] k = kit.split(" ");
			// A separate player per kit keeps permissions and cooldowns from leaking between kits.
			String name = "p" + k[0], command = name + " kit " + k[0];
			assertTrue(run(server, command).contains(name + " < You are not permitted to do this!"));
			String told = run(server, "perm " + name + " skit." + k[0], command);
			assertTrue(told.contains(name + " < [Simple Kit] " + name + " used the " + k[1] + " Kit!"));
			assertTrue(told.contains(name + " hears PORTAL_TRAVEL at " + server.player(name).getLocation()));
			assertTrue(run(server, "tick " + (Integer.parseInt(k[2]) - 1), command).contains("You cannot get another"));
			run(server, "tick 1", command);
			assertEquals(2 * Integer.parseInt(k[3]), server.player(name).items.size());
		}
	}
	
	@Test
	public void everyCommandReloadsTheConfig() throws Exception {
		StandInServer server = start();
		Files.write(file("config.yml"), "skit:\n  vip: 1-1\n".getBytes());
		assertEquals("carol < Reloaded Simple Kit config!\n", run(server, "carol kit"));
		assertEquals("1-1", server.plugin.getConfig().get("skit.vip"));
		assertEquals("carol < Reloaded Simple Kit config!\n", run(server, "carol kit none"));
		// The console gets the reload message and is then refused, because it is not a player.
		assertEquals("console < Reloaded Simple Kit config!\nconsole < Only VIP can get those kits!\n", run(server, "console kit vip"));
	}
}
