/*
 * ApiStub: a stand-in for the two web APIs that Home calls and that can't be had here, the
 * question API (www.training-api.example) and the sponsor API (www.challenge-api.example). It is
 * one small HTTPS server on 127.0.0.1:443, whose self-signed certificate for both host names is
 * in stubs/apistub.p12 (password apistub); stubs/hosts points both host names at this machine.
 *
 *   GetAllQuestions  every question whose ID is greater than questionStartPoint, with its choices.
 *                    The bank is the bundled src/main/assets/all_type_drivers_questions.txt
 *                    followed by stubs/new_questions.txt, numbered as Splash numbers the bundled
 *                    file: question n is the n-th, choices are counted in order across the bank.
 *   GetAllSponsors   the sponsors of stubs/sponsors.txt, one a line, the line number its ID.
 *
 * Start it from the project's folder with: java stubs/ApiStub.java
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiStub
{
    static final String[] QUESTION_FILES = {"src/main/assets/all_type_drivers_questions.txt", "stubs/new_questions.txt"};

    public static void main(String[] args) throws Exception
    {
        start();
        System.out.println("ApiStub listening on https://127.0.0.1:443");
    }

    public static HttpServer start() throws IOException, GeneralSecurityException
    {
        char[] password = "apistub".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/apistub.p12"))
        {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/api/DriversTraining/GetAllQuestions", exchange ->
                answer(exchange, questionsAfter(startPoint(exchange.getRequestURI().getQuery()))));
        server.createContext("/api/driversmindchallenge/GetAllSponsors", exchange -> answer(exchange, sponsors()));
        server.start();
        return server;
    }

    static int startPoint(String query)
    {
        for (String parameter : query == null ? new String[0] : query.split("&"))
        {
            if (parameter.startsWith("questionStartPoint="))
            {
                return Integer.parseInt(parameter.substring("questionStartPoint=".length()));
            }
        }
        return 0;
    }

    /** The questions past startPoint as [{"question":{...},"choices":[{...}]}], in the bank's format. */
    static String questionsAfter(int startPoint) throws IOException
    {
        StringBuilder json = new StringBuilder("[");
        int questionID = 0;
        int choiceID = 1;
        for (String file : QUESTION_FILES)
        {
            // Lines are joined as the app's Common.ReadTextFile joins them, then split into questions.
            String[] pieces = String.join("", Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)).split("//");
            for (int i = 1; i < pieces.length; i++)
            {
                String[] fields = pieces[i].split(",");
                questionID++;
                int answer = Integer.parseInt(fields[6].trim());
                StringBuilder choices = new StringBuilder();
                for (int j = 1; j < 5 && !fields[j + 1].isEmpty(); j++, choiceID++)
                {
                    choices.append(j > 1 ? "," : "").append("{\"ID\":").append(choiceID)
                            .append(",\"QuestionID\":").append(questionID)
                            .append(",\"Text\":").append(quote(fields[j + 1]))
                            .append(",\"IsAnswer\":").append(answer == j).append("}");
                }
                if (questionID > startPoint)
                {
                    json.append(json.length() > 1 ? "," : "").append("{\"question\":{\"ID\":").append(questionID)
                            .append(",\"QuestionType\":").append(Integer.parseInt(fields[0].trim()))
                            .append(",\"Text\":").append(quote(fields[1]))
                            .append("},\"choices\":[").append(choices).append("]}");
                }
            }
        }
        return json.append("]").toString();
    }

    static String sponsors() throws IOException
    {
        List<String> lines = Files.readAllLines(Paths.get("stubs/sponsors.txt"), StandardCharsets.UTF_8);
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < lines.size(); i++)
        {
            json.append(i > 0 ? "," : "").append("{\"ID\":").append(i + 1).append(",\"Text\":").append(quote(lines.get(i))).append("}");
        }
        return json.append("]").toString();
    }

    static String quote(String text)
    {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange exchange, String json) throws IOException
    {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
