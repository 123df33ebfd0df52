/*
 * Declares a JAX-RS resource under "identites" whose endpoints are all POSTs taking a JSON body:
 * creating one identity or a batch, looking up identifiers by registration numbers or email
 * addresses, fetching identities by identifiers or email addresses, and listing the registration
 * numbers of a group. Each endpoint pairs an operation identifier constant with a relative path
 * constant, and both are used inside the annotations. Renaming a constant therefore changes the
 * published URL or OpenAPI id. Nested request DTOs map English Java properties to French JSON keys
 * through JsonbProperty, and the audited ones inherit their audit fields from the shared base
 * class.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractAuditedRequestJsonDto;
import ci.gouv.dgbf.extension.server.service.api.AbstractCreateByBatchRequestDto;
import ci.gouv.dgbf.extension.server.service.api.AbstractCreateByBatchRequestElementDto;
import ci.gouv.dgbf.extension.server.service.api.AbstractCreateRequestDto;
import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseDto;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.extension.server.service.api.GetByIdentifiersRequestDto;
import ci.gouv.dgbf.extension.server.service.api.Service;

import jakarta.json.bind.annotation.JsonbProperty;
import jakarta.json.bind.annotation.JsonbPropertyOrder;
import jakarta.validation.constraints.NotNull;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.eclipse.microprofile.openapi.annotations.Operation;
import org.eclipse.microprofile.openapi.annotations.media.Content;
import org.eclipse.microprofile.openapi.annotations.media.Schema;
import org.eclipse.microprofile.openapi.annotations.responses.APIResponse;
import org.eclipse.microprofile.openapi.annotations.responses.APIResponses;
import org.eclipse.microprofile.openapi.annotations.tags.Tag;

/**
 * A service that enable to work on identity.
 *
 */
@Path(IdentityService.PATH)
@Tag(name = "Gestion des identités")
public interface IdentityService extends Service {

	/**
	 * Root path that every method path below is resolved against, for example create at
	 * "identites/" and createByBatch at "identites/par-lot".
	 */
	String PATH = "identites";

	/* Create */

	String CREATE_IDENTIFIER = "CREATION_IDENTITE";
	/**
	 * A bare "/" resolves create to the resource root itself, so a POST to "identites" carrying a
	 * single identity reaches this method.
	 */
	String CREATE_PATH = "/";

	/**
	 * Success is documented as 201 with a CreateResponseDto, and a rejected request as 400 with a
	 * plain string body; the implementation chooses which status is actually returned.
	 */
	@Path(CREATE_PATH)
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(operationId = CREATE_IDENTIFIER, summary = "Création d'une identité", description = "Ce service permet de créer une identité")
	@APIResponses({
		@APIResponse(responseCode = "201",content = @Content(schema = @Schema(implementation = CreateResponseDto.class))),
		@APIResponse(responseCode = "400",content = @Content(schema = @Schema(implementation = String.class)))
	})
	Response create(CreateRequestDto dto);

	/* Create by batch */

	String CREATE_BY_BATCH_IDENTIFIER = "CREATION_PAR_LOT_IDENTITE";
	/**
	 * The batch path has no leading slash, yet it still resolves under the root, giving
	 * "identites/par-lot".
	 */
	String CREATE_BY_BATCH_PATH = "par-lot";

	/**
	 * Unlike single creation, batch creation documents 200 on success and lists 500 alongside 400,
	 * both with string bodies.
	 */
	@Path(CREATE_BY_BATCH_PATH)
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(operationId = CREATE_BY_BATCH_IDENTIFIER, summary = "Création par lot d'identité", description = "Ce service permet de créer par lot des identités")
	@APIResponses({
		@APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = CreateByBatchResponseDto.class))),
		@APIResponse(responseCode = "400",content = @Content(schema = @Schema(implementation = String.class))),
		@APIResponse(responseCode = "500",content = @Content(schema = @Schema(implementation = String.class)))
	})
	Response createByBatch(CreateByBatchRequestDto dto);

	/* Get identifiers by registration numbers */

	String GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER = "OBTENTION_IDENTIFIANTS_PAR_IDENTIFIANT_GROUPE_MATRICULE_ET_MATRICULES";
	/**
	 * Requests to this path carry the group under the JSON key "idGroupeMatricule" and the numbers
	 * under "matricule", as set in the request DTO's JSON constants.
	 */
	String GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_PATH = "identifiants-par-identifiant-groupe-matricule-et-matricules";

	/**
	 * The 200 response is documented with a String schema, so the OpenAPI contract does not
	 * describe the structure of the returned identifiers.
	 */
	@Path(GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_PATH)
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(operationId = GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER, summary = "Obtention d'identifiants par identifiant groupe matricule et matricules", description = "Ce service permet d'obtenir des identifiants par identifiant groupe matricule et matricules")
	@APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = String.class)))
	Response getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto dto);

	/* Get identifiers by email addresses */

	String GET_IDENTIFIERS_BY_EMAIL_ADDRESSES_IDENTIFIER = "OBTENTION_IDENTIFIANTS_PAR_ADRESSES_EMAIL";
	String GET_IDENTIFIERS_BY_EMAIL_ADDRESSES_PATH = "identifiants-par-adresses-email";

	@Path(GET_IDENTIFIERS_BY_EMAIL_ADDRESSES_PATH)
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(operationId = GET_IDENTIFIERS_BY_EMAIL_ADDRESSES_IDENTIFIER, summary = "Obtention d'identifiants par adresses email", description = "Ce service permet d'obtenir des identifiants par adresses email")
	@APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = String.class)))
	Response getIdentifiersByEmailAddresses(GetIdentifiersByEmailAddressesRequestDto dto);

	/* Get by identifiers */

	String GET_BY_IDENTIFIERS_IDENTIFIER = "OBTENTION_PAR_IDENTIFIANTS";
	String GET_BY_IDENTIFIERS_PATH = "par-identifiants";

	/**
	 * Takes GetByIdentifiersRequestDto from the shared extension library rather than a DTO nested
	 * in this interface.
	 */
	@Path(GET_BY_IDENTIFIERS_PATH)
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(operationId = "par-identifiants", summary = "Obtention d'identités par identifiants", description = "Ce service permet d'obtenir des identités par leurs identifiants")
	@APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = IdentityDto.class)))
	Response getByIdentifiers(GetByIdentifiersRequestDto dto);

	/* Get by email addresses */

	String GET_BY_EMAIL_ADDRESSES_IDENTIFIER = "OBTENTION_PAR_ADRESSES_EMAIL";
	String GET_BY_EMAIL_ADDRESSES_PATH = "par-adresses-email";

	@Path(GET_BY_EMAIL_ADDRESSES_PATH)
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(operationId = GET_BY_EMAIL_ADDRESSES_IDENTIFIER, summary = "Obtention d'identités par adresses email", description = "Ce service permet d'obtenir des identités par adresses email")
	@APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = IdentityDto.class)))
	Response getByEmailAddresses(GetByEmailAddressesRequestDto dto);

	/* Get all registration numbers */

	String GET_ALL_REGISTRATION_NUMBERS_IDENTIFIER = "OBTENTION_TOUS_MATRICULES";
	String GET_ALL_REGISTRATION_NUMBERS_PATH = "tous-matricules";

	/**
	 * Reads data but is still a POST, because the required group identifier and audit fields
	 * travel in the JSON body.
	 */
	@Path(GET_ALL_REGISTRATION_NUMBERS_PATH)
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(operationId = GET_ALL_REGISTRATION_NUMBERS_IDENTIFIER, summary = "Obtention de tous les matricules", description = "Ce service permet d'obtenir tous les matricules")
	@APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = IdentityDto.class)))
	Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto dto);

	/* Create */

	@Getter @Setter
	public static class CreateRequestDto extends AbstractCreateRequestDto implements Serializable {

		/**
		 * The identity to create is sent under the JSON key "donnee".
		 */
		@JsonbProperty("donnee")
		private IdentityDto data;

	}

	/* Create by batch */

	@JsonbPropertyOrder({"datas","ignoreExistings","auditWho"})
	public static class CreateByBatchRequestDto extends AbstractCreateByBatchRequestDto<CreateByBatchRequestElementDto> implements Serializable {

		// Serialized as "donnees"; the JsonbPropertyOrder above lists Java property names, so
		// output order is datas, then the inherited ignoreExistings and auditWho.
		@JsonbProperty("donnees")
		@Getter
		private List<CreateByBatchRequestElementDto> datas;

		// Routes through setDatas so that every assignment of the element list ends in the same
		// field.
		protected void copyDatas(List<CreateByBatchRequestElementDto> datas) {
			this.setDatas(datas);
		}

		// Hand-written instead of generated by Lombok so it can return this, which allows chaining
		// such as new CreateByBatchRequestDto().setDatas(list).
		public CreateByBatchRequestDto setDatas(List<CreateByBatchRequestElementDto> datas) {
			this.datas = datas;
			return this;
		}

	}

	/**
	 * Each batch element serializes its inherited reference before its identity, which lets a
	 * caller match a per-element outcome back to its input.
	 */
	@JsonbPropertyOrder({"reference","data"})
	public static class CreateByBatchRequestElementDto extends AbstractCreateByBatchRequestElementDto<IdentityDto> implements Serializable {

		@JsonbProperty("donnee")
		@Getter @Setter
		private IdentityDto data;

		// Fills the base class's copy hook by storing the identity through the Lombok setter, the
		// same path used by JSON binding.
		@Override
		protected void copyData(IdentityDto data) {
			this.setData(data);
		}

	}

	/* Get identifiers by registration numbers */

	@JsonbPropertyOrder({"registrationNumberGroupIdentifier", "registrationNumbers", "auditWho"})
	public static class GetIdentifiersByRegistrationNumbersRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

		// NotNull rejects an absent value under Bean Validation, but an empty string still passes;
		// the group identifier is sent as "idGroupeMatricule".
		@NotNull
		@JsonbProperty(JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER)
		@Getter @Setter
		private String registrationNumberGroupIdentifier;

		// Because this is a Set, duplicate registration numbers in the JSON array collapse into
		// one entry. An empty array passes NotNull.
		@NotNull
		@JsonbProperty(JSON_REGISTRATION_NUMBERS)
		@Getter @Setter
		private Set<String> registrationNumbers;

		// FIELD_ constants hold Java property names and JSON_ constants hold wire keys; only the
		// JSON_ ones drive serialization through the annotations above.
		public static final String FIELD_RN_GROUP_ID = "registrationNumberGroupIdentifier";
		public static final String FIELD_REGISTRATION_NUMBERS = "registrationNumbers";

		public static final String JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "idGroupeMatricule";
		// The key is singular even though it carries a collection of numbers, so clients must send
		// "matricule" as an array.
		public static final String JSON_REGISTRATION_NUMBERS = "matricule";
	}

	/* Get identifiers by email addresses */

	@JsonbPropertyOrder({"emailAddresses", "auditWho"})
	public static class GetIdentifiersByEmailAddressesRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

		// Sent as "adresseEmail"; the Set drops duplicate addresses, and an empty set passes
		// NotNull.
		@NotNull
		@JsonbProperty(JSON_EMAIL_ADDRESSES)
		@Getter @Setter
		private Set<String> emailAddresses;

		public static final String FIELD_EMAIL_ADDRESSES = "emailAddresses";

		public static final String JSON_EMAIL_ADDRESSES = "adresseEmail";
	}

	/* Get by email addresses */

	@JsonbPropertyOrder({"emailAddresses", "auditWho"})
	@ToString
	public static class GetByEmailAddressesRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

		// Same wire shape as the identifier lookup by email. Here the class also has Lombok
		// ToString, so logging the request prints the addresses.
		@NotNull
		@JsonbProperty(JSON_EMAIL_ADDRESSES)
		@Getter @Setter
		private Set<String> emailAddresses;

		public static final String FIELD_EMAIL_ADDRESSES = "emailAddresses";

		public static final String JSON_EMAIL_ADDRESSES = "adresseEmail";
	}

	/* Get all registration numbers */

	@JsonbPropertyOrder({"registrationNumberGroupIdentifier", "auditWho"})
	public static class GetAllRegistrationNumbersRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

		// The only field required by the listing endpoint; a missing value fails NotNull.
		@NotNull
		@JsonbProperty(JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER)
		@Getter @Setter
		private String registrationNumberGroupIdentifier;

		public static final String FIELD_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "registrationNumberGroupIdentifier";

		public static final String JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "idGroupeMatricule";
	}
}
