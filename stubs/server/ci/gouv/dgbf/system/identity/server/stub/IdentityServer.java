/* Stand-in for the identity server, the host program: its three services over an in-memory store, served over HTTP on loopback. */
package ci.gouv.dgbf.system.identity.server.stub;

import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseDto;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.extension.server.service.api.GetByIdentifiersRequestDto;
import ci.gouv.dgbf.system.identity.server.api.GenderService;
import ci.gouv.dgbf.system.identity.server.api.IdentityDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService;
import ci.gouv.dgbf.system.identity.server.api.RegistrationNumberGroupService;

import com.sun.net.httpserver.HttpServer;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import org.glassfish.jersey.internal.inject.AbstractBinder;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

public class IdentityServer implements AutoCloseable {

	static final Map<String, String> GENDERS = Map.of("GENRE-M", "MASCULIN", "GENRE-F", "FEMININ");
	static final Map<String, String> REGISTRATION_NUMBER_GROUPS = Map.of("GROUPE-FP", "FONCTION_PUBLIQUE", "GROUPE-HFP", "HORS_FONCTION_PUBLIQUE");

	private final Map<String, IdentityDto> identities = new LinkedHashMap<>();
	private final HttpServer server;

	/** Starts the server on the given loopback port, 0 for a free one. */
	public IdentityServer(int port) {
		server = JdkHttpServerFactory.createHttpServer(URI.create("http://127.0.0.1:" + port + "/"),
				new ResourceConfig(Identities.class, Genders.class, RegistrationNumberGroups.class).register(new AbstractBinder() {
					@Override
					protected void configure() {
						bind(IdentityServer.this).to(IdentityServer.class);
					}
				}));
	}

	public URI uri() {
		return URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@Override
	public void close() {
		server.stop(0);
	}

	static String identifierOf(Map<String, String> table, String name) {
		return table.entrySet().stream().filter(entry -> entry.getValue().equals(name)).findFirst().orElseThrow().getKey();
	}

	synchronized String store(IdentityDto identity) {
		String identifier = UUID.randomUUID().toString();
		identities.put(identifier, identity.setIdentifier(identifier));
		return identifier;
	}

	synchronized List<IdentityDto> find(Predicate<IdentityDto> predicate, Function<IdentityDto, IdentityDto> projection) {
		return identities.values().stream().filter(predicate).map(projection).toList();
	}

	static Response ok(Object entity) {
		return Response.ok(entity, MediaType.APPLICATION_JSON).build();
	}

	static class Identities implements IdentityService {

		@Inject
		IdentityServer server;

		@Override
		public Response create(CreateRequestDto dto) {
			if (dto == null || dto.getData() == null)
				return Response.status(Response.Status.BAD_REQUEST).entity("L'identité est obligatoire").type(MediaType.TEXT_PLAIN).build();
			return Response.status(Response.Status.CREATED).entity(new CreateResponseDto().setIdentifier(server.store(dto.getData()))).build();
		}

		@Override
		public Response createByBatch(CreateByBatchRequestDto dto) {
			List<String> identifiers = new ArrayList<>();
			for (CreateByBatchRequestElementDto element : dto.getDatas())
				identifiers.add(server.store(element.getData()));
			return ok(new CreateByBatchResponseDto().setIdentifiers(identifiers));
		}

		@Override
		public Response getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto dto) {
			return ok(server.find(identity -> dto.getRegistrationNumberGroupIdentifier().equals(identity.getRegistrationNumberGroupIdentifier())
					&& dto.getRegistrationNumbers().contains(identity.getRegistrationNumber()), Identities::identifierAndRegistrationNumber));
		}

		@Override
		public Response getIdentifiersByEmailAddresses(GetIdentifiersByEmailAddressesRequestDto dto) {
			return ok(server.find(identity -> dto.getEmailAddresses().contains(identity.getEmailAddress()),
					identity -> new IdentityDto().setIdentifier(identity.getIdentifier()).setEmailAddress(identity.getEmailAddress())));
		}

		@Override
		public Response getByIdentifiers(GetByIdentifiersRequestDto dto) {
			return ok(server.find(identity -> dto.getIdentifiers().contains(identity.getIdentifier()), Function.identity()));
		}

		@Override
		public Response getByEmailAddresses(GetByEmailAddressesRequestDto dto) {
			return ok(server.find(identity -> dto.getEmailAddresses().contains(identity.getEmailAddress()), Function.identity()));
		}

		@Override
		public Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto dto) {
			return ok(server.find(identity -> dto.getRegistrationNumberGroupIdentifier().equals(identity.getRegistrationNumberGroupIdentifier()),
					Identities::identifierAndRegistrationNumber));
		}

		static IdentityDto identifierAndRegistrationNumber(IdentityDto identity) {
			return new IdentityDto().setIdentifier(identity.getIdentifier()).setRegistrationNumber(identity.getRegistrationNumber());
		}
	}

	static class Genders implements GenderService {

		@Override
		public Response getMasculineIdentifier(GetMasculineIdentifierRequestDto requestDto) {
			return Response.ok(identifierOf(GENDERS, "MASCULIN")).build();
		}
	}

	static class RegistrationNumberGroups implements RegistrationNumberGroupService {

		@Override
		public Response getPublicFunctionIdentifier(GetPublicFunctionIdentifierRequestDto dto) {
			return Response.ok(identifierOf(REGISTRATION_NUMBER_GROUPS, "FONCTION_PUBLIQUE")).build();
		}
	}
}
