/*
 * Stand-in for the service's authenticator: another phone, in the service's hands, that this
 * project does not hold. It listens on port 8080 and prints each line that a phone sends (the ID
 * from the photo tap, the card from the send button). Given the operator's answer on its command
 * line (ACCEPTED, DENIED, FACE NOT MATCHED or INVALID ID), it sends "RESPONSE - " and that answer
 * to the sender's address on port 8080, where the card screen listens.
 *
 * Run: java stubs/Authenticator.java [ANSWER]
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

public class Authenticator {
	public static final int SERVERPORT = 8080;

	public static void main(String[] args) throws IOException {
		String answer = String.join(" ", args);
		try (ServerSocket serverSocket = new ServerSocket(SERVERPORT)) {
			System.out.println("Listening on " + SERVERPORT);
			while (true) {
				try (Socket phone = serverSocket.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(phone.getInputStream()));
					for (String line; (line = in.readLine()) != null; )
						System.out.println(phone.getInetAddress().getHostAddress() + ": " + line);
					if (answer.isEmpty())
						continue;
					try (Socket back = new Socket(phone.getInetAddress(), SERVERPORT)) {
						new PrintWriter(back.getOutputStream(), true).println("RESPONSE - " + answer);
						System.out.println("answered: RESPONSE - " + answer);
					}
				} catch (IOException e) {
					System.out.println(e);
				}
			}
		}
	}
}
