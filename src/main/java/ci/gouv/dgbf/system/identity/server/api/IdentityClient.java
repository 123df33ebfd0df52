/*
 * Typed client for the identity service: creation (single or batch), lookups by identifiers, email
 * addresses or registration numbers, and listing all registration numbers of a group. Each
 * operation has two overloads: one takes a ready request DTO and runs it through a dedicated
 * executor, and the other builds that DTO from plain arguments plus the audit values and then
 * delegates. Each executor sets its operation identifier from IdentityService, declares the HTTP
 * status it expects and decodes the body into the matching type. getByIdentifier works purely in
 * memory, picking one identity out of a list already fetched.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractClient;
import ci.gouv.dgbf.extension.server.service.api.AbstractExecutableReturningResponse;
import ci.gouv.dgbf.extension.server.service.api.CreateByBatchResponseDto;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.extension.server.service.api.GetByIdentifiersRequestDto;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Set;

@ApplicationScoped
public class IdentityClient extends AbstractClient<IdentityService> implements Serializable {

	/**
	 * Overridden only to return IdentityClient, so fluent chains keep access to this class's
	 * methods.
	 */
	@Override
	public IdentityClient service(IdentityService service) {
		return (IdentityClient) super.service(service);
	}

	/**
	 * The lambda defers the remote call, so the executor decides when to invoke it and how to
	 * handle the Response it returns.
	 */
	public CreateResponseDto create(IdentityService.CreateRequestDto request) {
		return new CreateService().execute(() -> service().create(request));
	}

	public CreateResponseDto create(IdentityDto identity, String auditWho, String auditSession) {
		IdentityService.CreateRequestDto request = new IdentityService.CreateRequestDto();
		request.setData(identity);
		request.setAuditWho(auditWho);
		request.setAuditSession(auditSession);
		return create(request);
	}

	public CreateByBatchResponseDto createByBatch(IdentityService.CreateByBatchRequestDto request) {
		return new CreateByBatchService().execute(() -> service().createByBatch(request));
	}

	public CreateByBatchResponseDto createByBatch(List<IdentityDto> identities, String auditWho, String auditSession) {
		// The inherited helper is given both the batch request type and its per-element type,
		// together with the identities and the audit values, and builds the request from them.
		IdentityService.CreateByBatchRequestDto request = instantiateCreateByBatchRequestDto(IdentityService.CreateByBatchRequestDto.class, IdentityService.CreateByBatchRequestElementDto.class, identities, auditWho, auditSession);
		return createByBatch(request);
	}

	public List<IdentityDto> getIdentifiersByRegistrationNumbers(IdentityService.GetIdentifiersByRegistrationNumbersRequestDto request) {
		return new GetIdentifiersByRegistrationNumbersService().execute(() -> service().getIdentifiersByRegistrationNumbers(request));
	}

	/**
	 * The group identifier scopes the registration numbers; the Set keeps them unique before they
	 * are sent.
	 */
	public List<IdentityDto> getIdentifiersByRegistrationNumbers(String registrationNumberGroupIdentifier, Set<String> registrationNumbers, String auditWho, String auditSession) {
		IdentityService.GetIdentifiersByRegistrationNumbersRequestDto request = new IdentityService.GetIdentifiersByRegistrationNumbersRequestDto();
		request.setRegistrationNumberGroupIdentifier(registrationNumberGroupIdentifier);
		request.setRegistrationNumbers(registrationNumbers);
		request.setAuditWho(auditWho);
		request.setAuditSession(auditSession);
		return getIdentifiersByRegistrationNumbers(request);
	}

	public List<IdentityDto> getIdentifiersByEmailAddresses(IdentityService.GetIdentifiersByEmailAddressesRequestDto request) {
		return new GetIdentifiersByEmailAddressesService().execute(() -> service().getIdentifiersByEmailAddresses(request));
	}

	public List<IdentityDto> getIdentifiersByEmailAddresses(Set<String> emailAddresses, String auditWho, String auditSession) {
		IdentityService.GetIdentifiersByEmailAddressesRequestDto request = new IdentityService.GetIdentifiersByEmailAddressesRequestDto();
		request.setEmailAddresses(emailAddresses);
		request.setAuditWho(auditWho);
		request.setAuditSession(auditSession);
		return getIdentifiersByEmailAddresses(request);
	}

	/**
	 * Uses the shared GetByIdentifiersRequestDto from the extension library rather than a type
	 * nested in IdentityService.
	 */
	public List<IdentityDto> getByIdentifiers(GetByIdentifiersRequestDto request) {
		return new GetByIdentifiersService().execute(() -> service().getByIdentifiers(request));
	}

	public List<IdentityDto> getByIdentifiers(Set<String> identifiers, String auditWho, String auditSession) {
		GetByIdentifiersRequestDto request = new GetByIdentifiersRequestDto();
		request.setIdentifiers(identifiers);
		request.setAuditWho(auditWho);
		request.setAuditSession(auditSession);
		return getByIdentifiers(request);
	}

	public List<IdentityDto> getByEmailAddresses(IdentityService.GetByEmailAddressesRequestDto request) {
		return new GetByEmailAddressesService().execute(() -> service().getByEmailAddresses(request));
	}

	public List<IdentityDto> getByEmailAddresses(Set<String> emailAddresses, String auditWho, String auditSession) {
		IdentityService.GetByEmailAddressesRequestDto request = new IdentityService.GetByEmailAddressesRequestDto();
		request.setEmailAddresses(emailAddresses);
		request.setAuditWho(auditWho);
		request.setAuditSession(auditSession);
		return getByEmailAddresses(request);
	}

	/**
	 * Local search with no remote call. It returns null when the identifier is blank or the
	 * collection is empty; otherwise it returns the first element whose identifier equals the
	 * argument, or null if none does. For example, with identifier "A" and elements identified
	 * "B", null and "A", it returns the third, because "A".equals(null) is false and so elements
	 * with a null identifier never match.
	 */
	public IdentityDto getByIdentifier(String identifier, Collection<IdentityDto> dtos) {
		return stringHelper().isBlank(identifier) || collectionHelper().isEmpty(dtos) ? null:dtos.stream().filter(i -> identifier.equals(i.getIdentifier()))
				.findFirst().orElse(null);
	}

	public List<IdentityDto> getAllRegistrationNumbers(IdentityService.GetAllRegistrationNumbersRequestDto request) {
		return new GetAllRegistrationNumbersService().execute(() -> service().getAllRegistrationNumbers(request));
	}

	/**
	 * Only the group identifier narrows the result; there is no list of registration numbers to
	 * filter on.
	 */
	public List<IdentityDto> getAllRegistrationNumbers(String registrationNumberGroupIdentifier, String auditWho, String auditSession) {
		IdentityService.GetAllRegistrationNumbersRequestDto request = new IdentityService.GetAllRegistrationNumbersRequestDto();
		request.setRegistrationNumberGroupIdentifier(registrationNumberGroupIdentifier);
		request.setAuditWho(auditWho);
		request.setAuditSession(auditSession);
		return getAllRegistrationNumbers(request);
	}

	/**
	 * Creation is the only operation here that expects 201 CREATED instead of 200 OK, so a 200
	 * reply falls outside this executor's expected status.
	 */
	static class CreateService extends AbstractExecutableReturningResponse<CreateResponseDto> {

		CreateService() {
			identifier = IdentityService.CREATE_IDENTIFIER;
		}

		protected Response.Status getResponseStatus() {
			return Response.Status.CREATED;
		}

		@Override
		protected CreateResponseDto processWhenExpectedResponseStatus(Response response) {
			return response.readEntity(CreateResponseDto.class);
		}
	}

	/**
	 * Batch creation answers 200 OK rather than 201, unlike single creation, and its body is
	 * decoded into CreateByBatchResponseDto.
	 */
	static class CreateByBatchService extends AbstractExecutableReturningResponse<CreateByBatchResponseDto> {

		CreateByBatchService() {
			identifier = IdentityService.CREATE_BY_BATCH_IDENTIFIER;
		}

		protected Response.Status getResponseStatus() {
			return Response.Status.OK;
		}

		@Override
		protected CreateByBatchResponseDto processWhenExpectedResponseStatus(Response response) {
			return response.readEntity(CreateByBatchResponseDto.class);
		}
	}

	static class GetByIdentifiersService extends AbstractExecutableReturningResponse<List<IdentityDto>> {

		GetByIdentifiersService() {
			identifier = IdentityService.GET_BY_IDENTIFIERS_IDENTIFIER;
		}

		protected Response.Status getResponseStatus() {
			return Response.Status.OK;
		}

		@Override
		protected List<IdentityDto> processWhenExpectedResponseStatus(Response response) {
			// The empty anonymous GenericType subclass keeps the element type List<IdentityDto> at
			// runtime, which a plain List.class would lose to erasure; the diamond takes that type
			// from the method's return type. The same pattern appears in the list-returning
			// executors below.
			return response.readEntity(new GenericType<>() {});
		}
	}

	static class GetByEmailAddressesService extends AbstractExecutableReturningResponse<List<IdentityDto>> {

		GetByEmailAddressesService() {
			identifier = IdentityService.GET_BY_EMAIL_ADDRESSES_IDENTIFIER;
		}

		protected Response.Status getResponseStatus() {
			return Response.Status.OK;
		}

		@Override
		protected List<IdentityDto> processWhenExpectedResponseStatus(Response response) {
			return response.readEntity(new GenericType<>() {});
		}
	}

	/**
	 * Unlike the executors above, this one is an inner class rather than a static nested one, so
	 * each instance is tied to the enclosing client; it is still constructed from inside that
	 * client.
	 */
	class GetIdentifiersByRegistrationNumbersService extends AbstractExecutableReturningResponse<List<IdentityDto>> {

		GetIdentifiersByRegistrationNumbersService() {
			identifier = IdentityService.GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER;
		}

		protected Response.Status getResponseStatus() {
			return Response.Status.OK;
		}

		@Override
		protected List<IdentityDto> processWhenExpectedResponseStatus(Response response) {
			return response.readEntity(new GenericType<>() {});
		}
	}

	class GetIdentifiersByEmailAddressesService extends AbstractExecutableReturningResponse<List<IdentityDto>> {

		GetIdentifiersByEmailAddressesService() {
			identifier = IdentityService.GET_IDENTIFIERS_BY_EMAIL_ADDRESSES_IDENTIFIER;
		}

		protected Response.Status getResponseStatus() {
			return Response.Status.OK;
		}

		@Override
		protected List<IdentityDto> processWhenExpectedResponseStatus(Response response) {
			return response.readEntity(new GenericType<>() {});
		}
	}

	class GetAllRegistrationNumbersService extends AbstractExecutableReturningResponse<List<IdentityDto>> {

		GetAllRegistrationNumbersService() {
			identifier = IdentityService.GET_ALL_REGISTRATION_NUMBERS_IDENTIFIER;
		}

		protected Response.Status getResponseStatus() {
			return Response.Status.OK;
		}

		@Override
		protected List<IdentityDto> processWhenExpectedResponseStatus(Response response) {
			return response.readEntity(new GenericType<>() {});
		}
	}
}
