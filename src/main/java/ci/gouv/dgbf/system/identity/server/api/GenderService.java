/*
 * Declares the JAX-RS contract for gender operations, rooted at the path "genres". Its one
 * operation is a POST to "genres/identifiant-masculin" that takes a JSON request carrying audit
 * data and answers with plain text. The operation identifier constant doubles as the OpenAPI
 * operationId and as the tag GenderClient gives its executor, so both sides name the call the same
 * way.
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

@Path(GenderService.PATH)
@Tag(name = "Gestion des genres")
public interface GenderService extends Service {

	String PATH = "genres";

	String GET_MASCULINE_IDENTIFIER_IDENTIFIER = "OBTENTION_IDENTIFIANT_MASCULIN";
	String GET_MASCULINE_IDENTIFIER_PATH = "identifiant-masculin";

	/**
	 * A POST is used even though the call only reads, because the audit values travel in the JSON
	 * body.
	 */
	@Path(GET_MASCULINE_IDENTIFIER_PATH)
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.TEXT_PLAIN)
	@Operation(operationId = GET_MASCULINE_IDENTIFIER_IDENTIFIER, summary = "Obtention de l'identifiant de masculin", description = "Ce service permet d'obtenir l'identifiant de masculin")
	@APIResponse(responseCode = "200", content = @Content(schema = @Schema(implementation = String.class)))
	Response getMasculineIdentifier(GenderService.GetMasculineIdentifierRequestDto requestDto);

	/**
	 * Declares no fields of its own, so the body holds only the inherited audit properties, with
	 * auditSession ordered first.
	 */
	@JsonbPropertyOrder({ "auditSession" })
	public static class GetMasculineIdentifierRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

	}
}
