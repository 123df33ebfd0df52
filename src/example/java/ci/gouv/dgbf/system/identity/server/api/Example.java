/*
 * Starts an identity server on a free loopback port and builds Jersey proxies of the identity,
 * gender and registration number group services against its URI, each wrapped in its client. It
 * then calls the client methods in turn and prints what each returns. The gender and group
 * identifiers fetched first become fields of the identities created next. The identifiers returned
 * by the creations feed the lookups after them, so the calls must keep this order. Leaving the try
 * block stops the server, and the finally block then closes the HTTP client.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.system.identity.server.stub.IdentityServer;

import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.WebTarget;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import org.glassfish.jersey.client.proxy.WebResourceFactory;

/** Runs every job of the library once against the stand-in identity server. */
public class Example {

	public static void main(String[] arguments) {
		Client httpClient = ClientBuilder.newClient();
		// Port 0 asks for any free port, so the target is built from uri(), which reads the port
		// the server actually bound.
		try (IdentityServer server = new IdentityServer(0)) {
			WebTarget target = httpClient.target(server.uri());
			// WebResourceFactory generates an implementation of the service interface whose
			// methods send HTTP requests to target, and the client is handed that proxy through
			// its chained service setter.
			IdentityClient identityClient = new IdentityClient().service(WebResourceFactory.newResource(IdentityService.class, target));
			GenderClient genderClient = new GenderClient().service(WebResourceFactory.newResource(GenderService.class, target));
			RegistrationNumberGroupClient registrationNumberGroupClient = new RegistrationNumberGroupClient().service(WebResourceFactory.newResource(RegistrationNumberGroupService.class, target));

			// These two identifiers are reused as the group and gender of the identities created
			// below, so they must be fetched first.
			String masculine = genderClient.getMasculineIdentifier("exemple", "session");
			System.out.println("Masculine gender's identifier: " + masculine);
			String publicFunction = registrationNumberGroupClient.getPublicFunctionIdentifier("exemple", "session");
			System.out.println("Public function group's identifier: " + publicFunction);

			// The identifier the server assigned on creation is kept so the identity can be looked
			// up later.
			String kouassi = identityClient.create(new IdentityDto().setFirstName("KOUASSI").setLastNames("Jean").setEmailAddress("jean.kouassi@exemple.ci")
					.setRegistrationNumber("100001A").setRegistrationNumberGroupIdentifier(publicFunction).setGenderIdentifier(masculine)
					.setBirthDate(LocalDate.of(1980, 5, 14)), "exemple", "session").getIdentifier();
			System.out.println("Created: " + kouassi);
			// The identifiers come back in the order of the list, so batch.get(0) is KONE's.
			// Neither of these identities sets a gender or a birth date.
			List<String> batch = identityClient.createByBatch(List.of(
					new IdentityDto().setFirstName("KONE").setLastNames("Awa").setEmailAddress("awa.kone@exemple.ci").setRegistrationNumber("100002B").setRegistrationNumberGroupIdentifier(publicFunction),
					new IdentityDto().setFirstName("YAO").setLastNames("Marc").setEmailAddress("marc.yao@exemple.ci").setRegistrationNumber("100003C").setRegistrationNumberGroupIdentifier(publicFunction)),
					"exemple", "session").getIdentifiers();
			System.out.println("Created by batch: " + batch);

			// The two identifier lookups return only some fields: the identifier with the
			// registration number, or the identifier with the email address. The other columns
			// that print shows therefore come out as null.
			print("Identifiers by registration numbers", identityClient.getIdentifiersByRegistrationNumbers(publicFunction, Set.of("100001A", "100003C"), "exemple", "session"));
			print("Identifiers by email addresses", identityClient.getIdentifiersByEmailAddresses(Set.of("awa.kone@exemple.ci"), "exemple", "session"));
			List<IdentityDto> byIdentifiers = identityClient.getByIdentifiers(Set.of(kouassi, batch.get(0)), "exemple", "session");
			print("Identities by identifiers", byIdentifiers);
			print("Identities by email addresses", identityClient.getByEmailAddresses(Set.of("marc.yao@exemple.ci"), "exemple", "session"));
			// Picks the identity whose identifier is kouassi out of the list already fetched
			// above.
			print("Picked by identifier", List.of(identityClient.getByIdentifier(kouassi, byIdentifiers)));
			print("All registration numbers", identityClient.getAllRegistrationNumbers(publicFunction, "exemple", "session"));
		} finally {
			httpClient.close();
		}
	}

	/**
	 * Prints the job's name, then one indented line per identity with its fields joined by spaces;
	 * a field the call did not return prints as null.
	 */
	static void print(String job, List<IdentityDto> identities) {
		System.out.println(job + ":");
		for (IdentityDto identity : identities)
			System.out.println("  " + identity.getIdentifier() + " " + identity.getRegistrationNumber() + " " + identity.getEmailAddress() + " " + identity.getFirstName() + " " + identity.getLastNames() + " " + identity.getBirthDate());
	}
}
