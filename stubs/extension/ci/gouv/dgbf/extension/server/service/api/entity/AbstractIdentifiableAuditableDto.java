/* Stand-in for the maker's extension library: the base of an entity's DTO, identified by its identifier. */
package ci.gouv.dgbf.extension.server.service.api.entity;

import jakarta.json.bind.annotation.JsonbProperty;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
public abstract class AbstractIdentifiableAuditableDto {

	@JsonbProperty("identifiant")
	private String identifier;
}
