/*
 * Stand-in for the clinic's two services, which can't be had here: the code service
 * (GET https://appadmin.clinic.example/appdb/petchemo/chemocode/select) and the records service
 * (POST https://records.example/appdb/petchemo/chemo/insert). One small HTTPS server on this
 * machine answers both: it serves the codes of a data file and stores each record it receives,
 * one form-encoded line per record, in a file that can be read back. stubs/cert.sh makes its
 * certificate, the trust store that holds it and the hosts file that points both names here.
 *
 * Run: java stubs/clinic/ClinicStub.java [codes file] [records file]   (port 443, so as root)
 */
package clinic;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ClinicStub {
    public static final String CODES_PATH = "/appdb/petchemo/chemocode/select";
    public static final String INSERT_PATH = "/appdb/petchemo/chemo/insert";

    private final HttpsServer server;

    /** Starts serving on port 443 of this machine; keyStore is the PKCS12 file cert.sh made. */
    public ClinicStub(Path keyStore, Path codes, Path records) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(CODES_PATH, ex -> {
            if (!"GET".equals(ex.getRequestMethod())) {
                answer(ex, 405, "");
                return;
            }
            answer(ex, 200, Files.readString(codes));
        });
        server.createContext(INSERT_PATH, ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                answer(ex, 405, "");
                return;
            }
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                Files.writeString(records, form + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                answer(ex, 500, "not stored");
                return;
            }
            answer(ex, 200, "stored");
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        Path codes = Paths.get(args.length > 0 ? args[0] : "stubs/codes.json");
        Path records = Paths.get(args.length > 1 ? args[1] : "target/stub/records.txt");
        new ClinicStub(Paths.get("target/stub/server.p12"), codes, records);
        System.out.println("Clinic stub on https://127.0.0.1:443, codes from " + codes + ", records to " + records);
    }
}
