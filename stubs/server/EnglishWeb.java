// Stand-in for the app's web server, which can't be had here: a small working replacement on the
// JDK's own HTTP server. It answers /englishweb/{name}.ashx?para=... and /EnglishWeb/qx.aspx?para=...
// (names in any case) in the formats the app parses, keeps its state in memory and seeds it from
// accounts.txt, questions.txt and links.txt beside this file.
// Run from the project's root: java stubs/server/EnglishWeb.java 8080 (port 0 takes a free one).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EnglishWeb {
	// user name -> id|user name|password|real name|class|expiry date
	private final Map<String, String[]> accounts = new LinkedHashMap<>();
	private final List<String[]> questions = new ArrayList<>();
	private final Map<String, String> links = new HashMap<>();
	// user id -> id, name, count, rate, class
	private final Map<String, String[]> practiceScores = new LinkedHashMap<>();
	// user id -> id, name, score, seconds, class
	private final Map<String, String[]> matchScores = new LinkedHashMap<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server");
		EnglishWeb web = new EnglishWeb(data);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", web::handle);
		server.start();
		System.out.println("EnglishWeb stand-in listening on port " + server.getAddress().getPort());
	}

	EnglishWeb(Path data) throws IOException {
		for (String[] account : read(data.resolve("accounts.txt"), "\\|")) {
			accounts.put(account[1], account);
		}
		questions.addAll(read(data.resolve("questions.txt"), "\\^"));
		for (String[] link : read(data.resolve("links.txt"), "\\|")) {
			links.put(link[0], link[1]);
		}
	}

	private static List<String[]> read(Path file, String separator) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split(separator, -1));
			}
		}
		return rows;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().toLowerCase();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String para = query.getOrDefault("para", "");
		String reply;
		String type = "text/plain; charset=utf-8";
		synchronized (this) {
			if (name.equals("qx.aspx") && path.startsWith("/englishweb/")) {
				reply = curvePage(para);
				type = "text/html; charset=utf-8";
			} else if (name.endsWith(".ashx") && path.startsWith("/englishweb/")) {
				reply = answer(name.substring(0, name.length() - 5), para);
			} else {
				reply = null;
			}
		}
		byte[] body = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(String name, String para) {
		switch (name) {
		case "getlx": return login(para.split("\\|", -1));
		case "register": return register(para.split("\\|", -1));
		case "getinfo": return bankRows(para);
		case "gettkms": return premiumBanks();
		case "gettk": return premiumRows(para.split("\\|", -1)[0]);
		case "updatehzb": return savePracticeScore(para.split("@", -1));
		case "getphb": return board(practiceScores, para, Comparator.comparingInt((String[] r) -> Integer.parseInt(r[2]))
				.thenComparingDouble(r -> Double.parseDouble(r[3])).reversed());
		case "updateyzddphb": return saveMatchScore(para.split("@", -1));
		case "getyzddphb": return board(matchScores, para, Comparator.comparingInt((String[] r) -> -Integer.parseInt(r[2]))
				.thenComparingDouble(r -> Double.parseDouble(r[3])));
		case "uploadsuggest": return suggest(para);
		case "getlink": return links.getOrDefault(para, "");
		default: return null;
		}
	}

	// 1 expired, 2 unknown user, 3 wrong password, else 0|id|name|class
	private String login(String[] yhmMm) {
		String[] account = accounts.get(yhmMm[0]);
		if (account == null) {
			return "2";
		}
		if (yhmMm.length < 2 || !account[2].equals(yhmMm[1])) {
			return "3";
		}
		if (LocalDate.parse(account[5]).isBefore(LocalDate.now())) {
			return "1";
		}
		return "0|" + account[0] + "|" + account[3] + "|" + account[4];
	}

	// yhm|mm|name|class; a new account may be used for a year
	private String register(String[] fields) {
		if (fields.length != 4 || fields[0].isEmpty() || fields[1].isEmpty() || accounts.containsKey(fields[0])) {
			return "0";
		}
		int id = 0;
		for (String[] account : accounts.values()) {
			id = Math.max(id, Integer.parseInt(account[0]));
		}
		accounts.put(fields[0], new String[] { Integer.toString(id + 1), fields[0], fields[1], fields[2], fields[3],
				LocalDate.now().plusYears(1).toString() });
		return "1";
	}

	// para |年级;maxid|年级;maxid...: the rows of each grade book above the id the app has
	private String bankRows(String para) {
		StringBuilder rows = new StringBuilder();
		try {
			for (String book : para.split("\\|")) {
				if (book.isEmpty()) {
					continue;
				}
				String[] gradeId = book.split(";", -1);
				int maxid = gradeId[1].isEmpty() ? 0 : Integer.parseInt(gradeId[1]);
				for (String[] row : questions) {
					if (row[3].equals(gradeId[0]) && Integer.parseInt(row[0]) > maxid && row[12].equals("0")) {
						rows.append('|').append(String.join("^", row));
					}
				}
			}
		} catch (RuntimeException e) {
			return "-1";
		}
		return rows.length() == 0 ? "0" : rows.toString();
	}

	private String premiumBanks() {
		Map<String, Integer> banks = new LinkedHashMap<>();
		for (String[] row : questions) {
			if (row[12].equals("1")) {
				banks.merge(row[3], 1, Integer::sum);
			}
		}
		StringBuilder list = new StringBuilder();
		banks.forEach((bank, count) -> list.append('|').append(bank).append('^').append(count));
		return list.toString();
	}

	private String premiumRows(String bank) {
		StringBuilder rows = new StringBuilder();
		for (String[] row : questions) {
			if (row[12].equals("1") && row[3].equals(bank)) {
				rows.append('|').append(String.join("^", row));
			}
		}
		return rows.length() == 0 ? "-1" : rows.toString();
	}

	// id@name@count@rate@class, one row a user
	private String savePracticeScore(String[] fields) {
		if (fields.length != 5 || !fields[2].matches("\\d+")) {
			return "0";
		}
		practiceScores.put(fields[0], fields);
		return "1";
	}

	// id@name@score@time@class; a record replaces the user's old one only when it is better
	private String saveMatchScore(String[] fields) {
		if (fields.length != 5 || !fields[2].matches("\\d+")) {
			return "0";
		}
		String[] record = fields.clone();
		record[3] = record[3].replace("秒", "");
		try {
			Double.parseDouble(record[3]);
		} catch (NumberFormatException e) {
			return "0";
		}
		String[] old = matchScores.get(record[0]);
		int score = Integer.parseInt(record[2]);
		if (old == null || score > Integer.parseInt(old[2])
				|| (score == Integer.parseInt(old[2]) && Double.parseDouble(record[3]) < Double.parseDouble(old[3]))) {
			matchScores.put(record[0], record);
		}
		return "1";
	}

	// para id@class: |name@figure@figure for each user of that class, best first
	private String board(Map<String, String[]> scores, String para, Comparator<String[]> best) {
		String[] idClass = para.split("@", -1);
		List<String[]> rows = new ArrayList<>();
		for (String[] row : scores.values()) {
			if (idClass.length == 2 && row[4].equals(idClass[1])) {
				rows.add(row);
			}
		}
		rows.sort(best);
		StringBuilder board = new StringBuilder();
		for (String[] row : rows) {
			board.append('|').append(row[1]).append('@').append(row[2]).append('@').append(row[3]);
		}
		return board.toString();
	}

	private String suggest(String para) {
		String[] nameContent = para.split("\\|", 2);
		if (nameContent.length < 2 || nameContent[1].trim().isEmpty()) {
			return "0";
		}
		System.out.println("suggestion from " + nameContent[0] + ": " + nameContent[1]);
		return "1";
	}

	// name@period@['date',...]@[count,...]@[rate,...]: a page of the learning curve's figures
	private String curvePage(String para) {
		String[] parts = para.split("@", -1);
		StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>学习曲线</title></head><body>");
		page.append("<h3>").append(escape(parts[0])).append(" - ").append(escape(parts.length > 1 ? parts[1] : ""))
				.append("</h3><table border=\"1\"><tr><th>日期</th><th>题数</th><th>正确率</th></tr>");
		if (parts.length == 5) {
			String[] dates = list(parts[2]);
			String[] counts = list(parts[3]);
			String[] rates = list(parts[4]);
			for (int i = 0; i < dates.length && i < counts.length && i < rates.length; i++) {
				page.append("<tr><td>").append(escape(dates[i].replace("'", ""))).append("</td><td>")
						.append(escape(counts[i])).append("</td><td>").append(escape(rates[i])).append("%</td></tr>");
			}
		}
		return page.append("</table></body></html>").toString();
	}

	private static String[] list(String brackets) {
		String inner = brackets.replaceAll("^\\[|\\]$", "");
		return inner.isEmpty() ? new String[0] : inner.split(",");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
