/* Stand-in for the maker's extension library: a request that says who makes it and in which session. */
package ci.gouv.dgbf.extension.server.service.api;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class AbstractAuditedRequestJsonDto {

	private String auditWho;

	private String auditSession;
}
