/*
 * Application-scoped CDI client that calls RegistrationNumberGroupService to obtain the public
 * function identifier as a string. The convenience overload builds the request from the audit user
 * and session, then delegates to the overload that takes a DTO. That overload runs the remote call
 * inside an inner executable, which declares 200 OK as the expected status and reads the body as
 * text.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractClient;
import ci.gouv.dgbf.extension.server.service.api.AbstractExecutableReturningResponse;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.Status;

import java.io.Serializable;

@ApplicationScoped
public class RegistrationNumberGroupClient extends AbstractClient<RegistrationNumberGroupService> implements Serializable {

	/**
	 * Narrows the return type to this client so a chained call keeps access to its methods.
	 */
	@Override
	public RegistrationNumberGroupClient service(RegistrationNumberGroupService service) {
		return (RegistrationNumberGroupClient) super.service(service);
	}

	/* Get public function identifier */

	public String getPublicFunctionIdentifier(RegistrationNumberGroupService.GetPublicFunctionIdentifierRequestDto request) {
		// The remote call is passed as a lambda, so the executable decides when it runs and how
		// its Response is interpreted.
		return new GetPublicFunctionIdentifierService().execute(() -> service().getPublicFunctionIdentifier(request));
	}

	public String getPublicFunctionIdentifier(String auditWho,String auditSession) {
		RegistrationNumberGroupService.GetPublicFunctionIdentifierRequestDto request = new RegistrationNumberGroupService.GetPublicFunctionIdentifierRequestDto();
		request.setAuditWho(auditWho);
		request.setAuditSession(auditSession);
		return getPublicFunctionIdentifier(request);
	}

	/**
	 * A non-static inner class, so each instance belongs to the enclosing client.
	 */
	class GetPublicFunctionIdentifierService extends AbstractExecutableReturningResponse<String> {

		GetPublicFunctionIdentifierService() {
			// Reuses the endpoint's operation identifier, tying this executable to the same id
			// published in OpenAPI.
			this.identifier = RegistrationNumberGroupService.GET_PUBLIC_FUNCTION_IDENTIFIER_IDENTIFIER;
		}

		/**
		 * Declares 200 OK as the status this call expects from the endpoint.
		 */
		protected Status getResponseStatus() {
			return Status.OK;
		}

		@Override
		protected String processWhenExpectedResponseStatus(Response response) {
			// Reads the body as a String, which matches the endpoint's TEXT_PLAIN output; reading
			// it as JSON would not fit that media type.
			return response.readEntity(String.class);
		}

	}
}
