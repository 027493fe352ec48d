/*
 * Drives the Planez plug-in end to end through a scripted server. Each test starts from an empty
 * temporary plugins folder and enables the plug-in against a local release feed. It then replays
 * text lines such as "join Alice Planez.admin" or "Alice /planez upgrade" and compares what was
 * printed. Every printed line lands in one shared list that both start and run clear, so each
 * assertion sees only its own batch. Config changes are made by editing config.yml on disk,
 * followed by a "/planez reload" line.
 */
package me.A5H73Y.Planez;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server. */
class PlanezTest {

    /**
     * JUnit gives each test a new empty folder, so every test begins with no config.yml and the
     * plug-in writes its defaults.
     */
    @TempDir
    File plugins;
    Path config;
    Server server;
    List<String> out = new ArrayList<>();

    @BeforeEach
    void start() throws Exception {
        // A relative file URL, read from the working directory; the tests expect it to offer 1.1
        // against the running 1.0.
        start("file:stubs/files.rss");
    }

    // Output is kept without colours and "[Planez] " prefixes.
    void start(String feed) throws Exception {
        // Must be set before enabling, since PlanezUpdate reads this property each time it checks.
        System.setProperty("planez.update.url", feed);
        config = plugins.toPath().resolve("Planez/config.yml");
        out.clear();
        // The pattern drops the section sign and the one code character after it, so "§bPlanez"
        // becomes "Planez".
        server = new Server(plugins, line -> out.add(line.replaceAll("\u00a7.", "").replace("[Planez] ", "")));
        server.enable();
    }

    /**
     * Clears first so the result holds only this batch's lines, joined with newlines; an empty
     * string means nothing was printed.
     */
    String run(String... lines) throws Exception {
        out.clear();
        for (String line : lines) {
            server.handle(line);
        }
        return String.join("\n", out);
    }

    void check(String expected, String... lines) throws Exception {
        assertEquals(expected, run(lines));
    }

    void edit(String from, String to) throws Exception {
        Files.writeString(config, Files.readString(config).replace(from, to));
    }

    @Test
    void enableWritesDefaultsAndKeepsValuesThenDisableLogs() throws Exception {
        // Index 0 is the Metrics line and 1 the enable line; the update-check lines follow from
        // index 2.
        assertEquals(List.of("Metrics stand-in would report Planez 1.0", "Enabled!"), out.subList(0, 2));
        assertEquals("# ==== Planez Config ==== #\nDriveID: 262\nFly:\n  Boats: true\n  Minecarts: true\n"
                + "StartSpeed: 1\nMaxSpeed: 4\nUpdateCheck: true\nBoatDestroy: false\n", Files.readString(config));
        Files.writeString(config, "MaxSpeed: 9\n");
        start();
        assertEquals("MaxSpeed: 9", Files.readAllLines(config).get(1));
        out.clear();
        server.disable();
        assertEquals(List.of("Disabled!"), out);
    }

    @Test
    void updateCheckLogsANewerReleaseOrAnUnreadableFeed() throws Exception {
        assertEquals(List.of("An update for Planez is available! (1.1)",
                "Please update at: http://dev.bukkit.org/server-mods/Planez/"), out.subList(2, 4));
        // The missing file makes opening the URL fail, which the plug-in reports right after
        // enabling.
        start("file:missing.rss");
        assertEquals(List.of("Enabled!", "Unable to check for Update!"), out.subList(1, 3));
    }

    @Test
    void adminsOnlyGetTheUpdateNoticeOnJoin() throws Exception {
        check("Alice: An update for Planez is available!\nAlice: Current Version: 1.0\nAlice: New Version: 1.1",
                "join Alice Planez.admin");
        check("", "join Bob");
    }

    @Test
    void planezShowsCreditsAndUsageOrUnknownCommand() throws Exception {
        // The label arrives as typed, "Planez"; the server lowercases it only to look it up in
        // plugin.yml.
        check("Bob: Created by SkyPilot\nBob: /Planez (upgrade / speed / destroyall / reload)", "join Bob", "Bob /Planez");
        check("Bob: Unknown Command", "Bob /planez fly");
        assertEquals(false, PlanezListener.plugin.onCommand(out::add, null, "planez", new String[0]));
    }

    @Test
    void reloadReadsTheFileAgainForAdminsOnly() throws Exception {
        check("Bob: You do not have permission!", "join Bob", "Bob /planez reload");
        run("join Alice Planez.admin Planez.upgrade", "Alice enter boat");
        edit("MaxSpeed: 4", "MaxSpeed: 1");
        // MaxSpeed 1 equals the start speed, so right after the reload Alice's boat is already at
        // the maximum.
        check("Alice: Config Reloaded!\nAlice: Max upgrades reached!", "Alice /planez reload", "Alice /planez upgrade");
    }

    @Test
    void upgradeTakesFourCoalAndRaisesTheSpeed() throws Exception {
        run("join Alice Planez.upgrade", "Alice enter boat", "Alice hold 263 10");
        // Enabling again builds a new plug-in but keeps the server's joined players and what they
        // hold.
        server.enable();
        check("Alice: Old Speed: 1 --> New Speed: 2!\nAlice sees ZOMBIE_CHEW_WOODEN_DOOR\nAlice holds 263 x 6",
                "Alice /planez upgrade", "Alice hand");
        // Type 0 shows the hand was emptied, not left as 263 x 0.
        check("Alice: Old Speed: 2 --> New Speed: 3!\nAlice sees ZOMBIE_CHEW_WOODEN_DOOR\nAlice holds 0 x 0",
                "Alice hold 263 4", "Alice /planez upgrade", "Alice hand");
    }

    @Test
    void upgradeReportsOnlyTheFirstFailingCheck() throws Exception {
        check("Bob: You do not have permission!", "join Bob", "Bob /planez upgrade");
        check("Alice: You are not inside a vehicle!", "join Alice Planez.upgrade", "Alice /planez upgrade");
        run("Alice enter boat");
        check("Alice: You need 4 coal", "Alice /planez upgrade");
        check("Alice: More coal needed! 3/4", "Alice hold 263 3", "Alice /planez upgrade");
    }

    @Test
    void speedIsStartSpeedOnEachVehicleEntry() throws Exception {
        check("spawned Boat at 0.0 64.0 0.0\nAlice: Current Speed: 1", "join Alice Planez.upgrade", "Alice enter boat",
                "Alice /planez speed");
        run("Alice hold 263 4", "Alice /planez upgrade", "Alice enter minecart");
        check("Alice: Current Speed: 1", "Alice /planez speed");
    }

    @Test
    void driveItemFliesBoatsAndMinecartsAlongTheLookTimesTheSpeed() throws Exception {
        run("join Alice Planes.boat.use Planes.minecart.use Planez.upgrade", "Alice enter boat",
                "Alice hold 263 4", "Alice /planez upgrade", "Alice hold 262 1", "Alice look 90 0");
        // Yaw 90 looks along -X, giving direction (-1, 0, 0); times speed 2 this is -2.0 0.0 0.0.
        check("Boat velocity -2.0 0.0 0.0\neffect SMOKE at 0.0 64.0 0.0", "Alice click air");
        run("Alice enter minecart", "Alice look 0 -90");
        server.enable();
        // Pitch -90 looks straight up, (0, 1, 0), and the speed is 1 again after entering the
        // minecart.
        check("Minecart velocity 0.0 1.0 0.0\neffect SMOKE at 0.0 64.0 0.0", "Alice click air");
    }

    @Test
    void flyingNeedsTheDriveItemAndFlyBoats() throws Exception {
        run("join Alice Planez.admin Planes.boat.use", "Alice enter boat", "Alice hold 263 1");
        check("", "Alice click air");
        edit("Boats: true", "Boats: false");
        check("Alice: Config Reloaded!", "Alice /planez reload", "Alice hold 262 1", "Alice click air");
    }

    @Test
    void placingAMinecartSpawnsItAboveTheBlockAndTakesOneUnlessCreative() throws Exception {
        // The click lowers y to 63 for the block, and the cart appears at 64, one above it; two
        // carts become one.
        check("spawned Minecart at 0.0 64.0 0.0\nAlice holds 328 x 1",
                "join Alice Planez.place", "Alice hold 328 2", "Alice click block", "Alice hand");
        check("spawned Minecart at 0.0 64.0 0.0\nAlice holds 0 x 0", "Alice click block", "Alice hand");
        check("spawned Minecart at 0.0 64.0 0.0\nAlice holds 328 x 2",
                "Alice hold 328 2", "Alice creative", "Alice click block", "Alice hand");
        check("cancelled\nBob holds 328 x 2", "join Bob", "Bob hold 328 2", "Bob click block", "Bob hand");
    }

    @Test
    void brokenBoatsAreStoppedOrRemoved() throws Exception {
        run("join Alice Planez.admin", "Alice enter boat");
        // With BoatDestroy false the boat is stopped and the break cancelled, so no "destroyed"
        // line appears.
        check("Boat velocity 0.0 0.0 0.0\ncancelled", "Alice break");
        edit("BoatDestroy: false", "BoatDestroy: true");
        check("Alice: Config Reloaded!\nBoat removed\ncancelled", "Alice /planez reload", "Alice break");
    }
}
