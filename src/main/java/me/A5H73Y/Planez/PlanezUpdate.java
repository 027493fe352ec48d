package me.A5H73Y.Planez;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class PlanezUpdate {

    // Static, so the join notice shows what the check at enable read.
    private static String latest;

    // Reads the release feed; its first item's title ends with the newest version.
    public boolean isUpdated(String version) throws Exception {
        try (InputStream in = new URL(System.getProperty("planez.update.url",
                "http://dev.bukkit.org/server-mods/planez/files.rss")).openStream()) {
            Element item = (Element) DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().parse(in).getElementsByTagName("item").item(0);
            String[] title = item.getElementsByTagName("title").item(0)
                    .getTextContent().trim().split(" ");
            latest = title[title.length - 1];
        }
        return !latest.equals(version);
    }

    public String getLatest() {
        return latest;
    }
}
