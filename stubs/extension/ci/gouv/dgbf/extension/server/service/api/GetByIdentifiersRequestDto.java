/* Stand-in for the maker's extension library: a request for the entities of the given identifiers. */
package ci.gouv.dgbf.extension.server.service.api;

import jakarta.json.bind.annotation.JsonbProperty;

import java.io.Serializable;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GetByIdentifiersRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

	@JsonbProperty("identifiants")
	private Set<String> identifiers;
}
