/*
 * Wraps the remote gender service for callers that want a plain value rather than a raw JAX-RS
 * Response. Each public call hands a lambda that invokes the injected GenderService to a small
 * executor, which is tagged with the operation identifier, declares OK as its expected status and
 * reads the body as a String.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractClient;
import ci.gouv.dgbf.extension.server.service.api.AbstractExecutableReturningResponse;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;

@ApplicationScoped
public class GenderClient extends AbstractClient<GenderService> implements Serializable {

	/**
	 * Narrows the inherited fluent setter's return type, so chained calls keep the GenderClient
	 * type.
	 */
	@Override
	public GenderClient service(GenderService service) {
		return (GenderClient) super.service(service);
	}

	public String getMasculineIdentifier(GenderService.GetMasculineIdentifierRequestDto request) {
		return new GetMasculineIdentifierService().execute(() -> service().getMasculineIdentifier(request));
	}

	/**
	 * Convenience overload that fills a fresh request with only the two audit values and delegates
	 * to the DTO overload.
	 */
	public String getMasculineIdentifier(String auditWho, String auditSession) {
		GenderService.GetMasculineIdentifierRequestDto request = new GenderService.GetMasculineIdentifierRequestDto();
		request.setAuditWho(auditWho);
		request.setAuditSession(auditSession);
		return getMasculineIdentifier(request);
	}

	class GetMasculineIdentifierService extends AbstractExecutableReturningResponse<String> {

		GetMasculineIdentifierService() {
			identifier = GenderService.GET_MASCULINE_IDENTIFIER_IDENTIFIER;
		}

		/**
		 * The endpoint answers 200, which is the status this executor expects.
		 */
		protected Response.Status getResponseStatus() {
			return Response.Status.OK;
		}

		/**
		 * The endpoint produces text/plain, so the body is read directly as a String.
		 */
		@Override
		protected String processWhenExpectedResponseStatus(Response response) {
			return response.readEntity(String.class);
		}
	}
}
