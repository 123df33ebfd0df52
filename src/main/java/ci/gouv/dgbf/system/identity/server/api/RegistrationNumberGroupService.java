/*
 * Declares a JAX-RS resource under "groupes-matricule" with one POST endpoint that returns the
 * public function identifier as plain text. Its request DTO declares no fields of its own. Any
 * auditing data it carries comes from the audited base class, and its property order names only
 * auditSession. RegistrationNumberGroupClient calls this endpoint and reads the text response.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractAuditedRequestJsonDto;
import ci.gouv.dgbf.extension.server.service.api.Service;

import jakarta.json.bind.annotation.JsonbPropertyOrder;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;

import org.eclipse.microprofile.openapi.annotations.Operation;
import org.eclipse.microprofile.openapi.annotations.media.Content;
import org.eclipse.microprofile.openapi.annotations.media.Schema;
import org.eclipse.microprofile.openapi.annotations.responses.APIResponse;
import org.eclipse.microprofile.openapi.annotations.tags.Tag;

/**
 * A service that enable to work on registration number group.
 *
 */
@Path(RegistrationNumberGroupService.PATH)
@Tag(name = "Gestion des groupes de matricule")
public interface RegistrationNumberGroupService extends Service {

	/**
	 * Root path for this resource, so the endpoint below resolves to
	 * "groupes-matricule/identifiant-fonction-publique".
	 */
	String PATH = "groupes-matricule";

	/* Get public function identifier */

	String GET_PUBLIC_FUNCTION_IDENTIFIER_IDENTIFIER = "OBTENTION_IDENTIFIANT_FONCTION_PUBLIQUE";
	String GET_PUBLIC_FUNCTION_IDENTIFIER_PATH = "identifiant-fonction-publique";

	/**
	 * Produces TEXT_PLAIN, unlike the JSON identity endpoints, so callers must read the body as a
	 * String. It is a POST so that the audit fields can travel in a JSON body.
	 */
	@Path(GET_PUBLIC_FUNCTION_IDENTIFIER_PATH)
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.TEXT_PLAIN)
	@Operation(operationId = GET_PUBLIC_FUNCTION_IDENTIFIER_IDENTIFIER, summary = "Obtention de l'identifiant de fonction publique", description = "Ce service permet d'obtenir l'identifiant de fonction publique")
	@APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = String.class)))
	Response getPublicFunctionIdentifier(GetPublicFunctionIdentifierRequestDto dto);

	/* Get public function identifier */

	@JsonbPropertyOrder("auditSession")
	public static class GetPublicFunctionIdentifierRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

	}
}
