/*
 * Tests the three clients end to end against a live IdentityServer. Before each test a fresh
 * server on a free loopback port and a new JAX-RS client are started, and Jersey proxies of the
 * service interfaces are wrapped in the clients, so no identity carries over between tests. Most
 * tests create identities through createByBatch, keep the returned identifiers in request order,
 * and check that a lookup yields the identity at the expected index with the expected fields.
 * Group and gender identifiers such as FP, HFP or GENRE-F are plain strings here; the server
 * stores and compares them as given, without checking them against its tables.
 */
package ci.gouv.dgbf.system.identity.server.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ci.gouv.dgbf.system.identity.server.stub.IdentityServer;

import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.WebTarget;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import org.glassfish.jersey.client.proxy.WebResourceFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientsTest {

	/**
	 * Each of these fields is set anew by start and released by stop for every test.
	 */
	IdentityServer server;
	Client httpClient;
	IdentityClient identityClient;
	GenderClient genderClient;
	RegistrationNumberGroupClient registrationNumberGroupClient;

	@BeforeEach
	void start() {
		server = new IdentityServer(0);
		httpClient = ClientBuilder.newClient();
		WebTarget target = httpClient.target(server.uri());
		identityClient = new IdentityClient().service(WebResourceFactory.newResource(IdentityService.class, target));
		genderClient = new GenderClient().service(WebResourceFactory.newResource(GenderService.class, target));
		registrationNumberGroupClient = new RegistrationNumberGroupClient().service(WebResourceFactory.newResource(RegistrationNumberGroupService.class, target));
	}

	@AfterEach
	void stop() {
		httpClient.close();
		server.close();
	}

	/**
	 * Sets only the three fields the lookups match on; tests add other fields through the chained
	 * setters.
	 */
	static IdentityDto identity(String emailAddress, String registrationNumberGroupIdentifier, String registrationNumber) {
		return new IdentityDto().setEmailAddress(emailAddress).setRegistrationNumberGroupIdentifier(registrationNumberGroupIdentifier).setRegistrationNumber(registrationNumber);
	}

	/**
	 * Creates all the given identities in one request; index i of the result is the identifier of
	 * the i-th argument.
	 */
	List<String> createByBatch(IdentityDto... identities) {
		return identityClient.createByBatch(List.of(identities), "test", "session").getIdentifiers();
	}

	@Test
	void createsAnIdentity() {
		// Reading the identity back through getByIdentifiers checks that the first name and birth
		// date survive the JSON round trip to the server.
		String identifier = identityClient.create(identity("a@dgbf.ci", "FP", "1A").setFirstName("KONE").setBirthDate(LocalDate.of(1990, 1, 2)), "test", "session").getIdentifier();
		IdentityDto created = identityClient.getByIdentifiers(Set.of(identifier), "test", "session").get(0);
		assertEquals("KONE", created.getFirstName());
		assertEquals(LocalDate.of(1990, 1, 2), created.getBirthDate());
	}

	@Test
	void createWithoutIdentityFailsNamingTheOperation() {
		// A null identity makes the server answer 400 with a plain text message. The client must
		// turn that into an IllegalStateException whose message names the operation by
		// IdentityService.CREATE_IDENTIFIER and holds the status.
		IllegalStateException exception = assertThrows(IllegalStateException.class, () -> identityClient.create(null, "test", "session"));
		assertTrue(exception.getMessage().contains(IdentityService.CREATE_IDENTIFIER), exception.getMessage());
		assertTrue(exception.getMessage().contains("400"), exception.getMessage());
	}

	@Test
	void createsByBatchInTheRequestsOrder() {
		List<String> identifiers = createByBatch(identity("a@dgbf.ci", "FP", "1A"), identity("b@dgbf.ci", "FP", "2B"));
		assertEquals(2, identifiers.size());
		// Looking up the second identifier must give the second request's email address, which
		// shows the identifiers come back in request order.
		assertEquals("b@dgbf.ci", identityClient.getByIdentifiers(Set.of(identifiers.get(1)), "test", "session").get(0).getEmailAddress());
	}

	@Test
	void getsIdentifiersByRegistrationNumbersOfTheGroup() {
		// The third identity reuses registration number 1A but belongs to group HFP, so looking up
		// 1A in FP must return only the first. The result carries just its identifier and
		// registration number.
		List<String> identifiers = createByBatch(identity("a@dgbf.ci", "FP", "1A"), identity("b@dgbf.ci", "FP", "2B"), identity("c@dgbf.ci", "HFP", "1A"));
		List<IdentityDto> found = identityClient.getIdentifiersByRegistrationNumbers("FP", Set.of("1A"), "test", "session");
		assertEquals(1, found.size());
		assertEquals(identifiers.get(0), found.get(0).getIdentifier());
		assertEquals("1A", found.get(0).getRegistrationNumber());
	}

	@Test
	void getsIdentifiersByEmailAddresses() {
		List<String> identifiers = createByBatch(identity("a@dgbf.ci", "FP", "1A"), identity("b@dgbf.ci", "FP", "2B"));
		List<IdentityDto> found = identityClient.getIdentifiersByEmailAddresses(Set.of("b@dgbf.ci"), "test", "session");
		assertEquals(1, found.size());
		assertEquals(identifiers.get(1), found.get(0).getIdentifier());
		assertEquals("b@dgbf.ci", found.get(0).getEmailAddress());
	}

	@Test
	void getsIdentitiesByIdentifiers() {
		// Last names and registration number are checked because getByIdentifiers returns the
		// whole identity, unlike the identifier lookups.
		List<String> identifiers = createByBatch(identity("a@dgbf.ci", "FP", "1A").setLastNames("Awa"), identity("b@dgbf.ci", "FP", "2B"));
		List<IdentityDto> found = identityClient.getByIdentifiers(Set.of(identifiers.get(0)), "test", "session");
		assertEquals(1, found.size());
		assertEquals("Awa", found.get(0).getLastNames());
		assertEquals("1A", found.get(0).getRegistrationNumber());
	}

	@Test
	void getsIdentitiesByEmailAddresses() {
		// Only the second identity has a gender, so finding GENRE-F on the match shows that the
		// full identity of that address comes back.
		List<String> identifiers = createByBatch(identity("a@dgbf.ci", "FP", "1A"), identity("b@dgbf.ci", "FP", "2B").setGenderIdentifier("GENRE-F"));
		List<IdentityDto> found = identityClient.getByEmailAddresses(Set.of("b@dgbf.ci"), "test", "session");
		assertEquals(1, found.size());
		assertEquals(identifiers.get(1), found.get(0).getIdentifier());
		assertEquals("GENRE-F", found.get(0).getGenderIdentifier());
	}

	@Test
	void picksTheIdentityOfTheIdentifier() {
		List<String> identifiers = createByBatch(identity("a@dgbf.ci", "FP", "1A"), identity("b@dgbf.ci", "FP", "2B"), identity("c@dgbf.ci", "FP", "3C"));
		// All three identities are fetched, so getByIdentifier must choose the middle one by its
		// identifier rather than by position.
		List<IdentityDto> identities = identityClient.getByIdentifiers(Set.copyOf(identifiers), "test", "session");
		assertEquals("b@dgbf.ci", identityClient.getByIdentifier(identifiers.get(1), identities).getEmailAddress());
	}

	@Test
	void picksNothingForABlankIdentifierOrAnEmptyCollection() {
		// Each case must give null rather than throw: a blank or null identifier, an empty or null
		// list, and an identifier absent from the list.
		List<IdentityDto> identities = List.of(new IdentityDto().setIdentifier("1"));
		assertNull(identityClient.getByIdentifier(" ", identities));
		assertNull(identityClient.getByIdentifier(null, identities));
		assertNull(identityClient.getByIdentifier("1", List.of()));
		assertNull(identityClient.getByIdentifier("1", null));
		assertNull(identityClient.getByIdentifier("2", identities));
	}

	@Test
	void getsAllRegistrationNumbersOfTheGroup() {
		// The server returns matches in creation order, so FP gives 1A then 3C and skips 2B of
		// group HFP; comparing whole lists checks that order.
		createByBatch(identity("a@dgbf.ci", "FP", "1A"), identity("b@dgbf.ci", "HFP", "2B"), identity("c@dgbf.ci", "FP", "3C"));
		List<IdentityDto> found = identityClient.getAllRegistrationNumbers("FP", "test", "session");
		assertEquals(List.of("1A", "3C"), found.stream().map(IdentityDto::getRegistrationNumber).toList());
		assertNotNull(found.get(0).getIdentifier());
	}

	@Test
	void getsTheMasculineIdentifier() {
		// GENRE-M is the key the server maps to MASCULIN in its gender table.
		assertEquals("GENRE-M", genderClient.getMasculineIdentifier("test", "session"));
	}

	@Test
	void getsThePublicFunctionIdentifier() {
		// GROUPE-FP is the key the server maps to FONCTION_PUBLIQUE in its group table.
		assertEquals("GROUPE-FP", registrationNumberGroupClient.getPublicFunctionIdentifier("test", "session"));
	}
}
