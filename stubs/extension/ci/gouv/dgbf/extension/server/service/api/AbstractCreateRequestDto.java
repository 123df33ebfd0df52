/* Stand-in for the maker's extension library: the base of a create request. */
package ci.gouv.dgbf.extension.server.service.api;

public abstract class AbstractCreateRequestDto extends AbstractAuditedRequestJsonDto {

}
