/* Stand-in for the maker's extension library: one call of a service, whose answer is read when it has the expected status. */
package ci.gouv.dgbf.extension.server.service.api;

import jakarta.ws.rs.core.Response;

import java.util.function.Supplier;

public abstract class AbstractExecutableReturningResponse<T> {

	protected String identifier;

	protected abstract Response.Status getResponseStatus();

	protected abstract T processWhenExpectedResponseStatus(Response response);

	public T execute(Supplier<Response> call) {
		Response response = call.get();
		if (response.getStatus() == getResponseStatus().getStatusCode())
			return processWhenExpectedResponseStatus(response);
		throw new IllegalStateException(String.format("%s failed with status %d: %s", identifier, response.getStatus(), response.readEntity(String.class)));
	}
}
