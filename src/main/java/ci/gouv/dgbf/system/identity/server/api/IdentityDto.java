/*
 * Identity record exchanged with the identity service in both directions, as the payload of
 * creation requests and as the element type of lookup results. Each property is mapped through
 * @JsonbProperty to a French wire name taken from the JSON_* constants, while the FIELD_*
 * constants repeat the Java property names. Lombok generates the getters and setters, and chained
 * accessors make each setter return the instance.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.entity.AbstractIdentifiableAuditableDto;

import jakarta.json.bind.annotation.JsonbProperty;
import jakarta.json.bind.annotation.JsonbPropertyOrder;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * The order lists Java property names, not the renamed JSON keys, and sets the sequence of keys in
 * the serialized output.
 */
@JsonbPropertyOrder({"emailAddress", "registrationNumber", "registrationNumberGroupIdentifier", "firstName", "lastNames", "birthDate", "genderIdentifier", "auditWho"})
@Getter
@Setter
@Accessors(chain = true)
public class IdentityDto extends AbstractIdentifiableAuditableDto implements Serializable {

	@JsonbProperty(JSON_EMAIL_ADDRESS)
	private String emailAddress;

	@JsonbProperty(JSON_REGISTRATION_NUMBER)
	private String registrationNumber;

	@JsonbProperty(JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER)
	private String registrationNumberGroupIdentifier;

	@JsonbProperty(JSON_FIRST_NAME)
	private String firstName;

	@JsonbProperty(JSON_LAST_NAMES)
	private String lastNames;

	@JsonbProperty(JSON_GENDER_IDENTIFIER)
	private String genderIdentifier;
	
	// A LocalDate carries no time or zone, so the birth date goes over the wire as a date only.
	@JsonbProperty(JSON_BIRTH_DATE)
	private LocalDate birthDate;

	// Narrows the inherited setter's return type so that, mixed with the chained Lombok setters, a
	// fluent chain starting from setIdentifier still reaches this class's setters.
	@Override
	public IdentityDto setIdentifier(String identifier) {
		return (IdentityDto) super.setIdentifier(identifier);
	}

	// These values must match the field names declared above, so renaming a field means updating
	// its constant too.
	public static final String FIELD_EMAIL_ADDRESS = "emailAddress";
	public static final String FIELD_REGISTRATION_NUMBER = "registrationNumber";
	public static final String FIELD_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "registrationNumberGroupIdentifier";
	public static final String FIELD_FIRST_NAME = "firstName";
	public static final String FIELD_LAST_NAMES = "lastNames";
	public static final String FIELD_GENDER_IDENTIFIER = "genderIdentifier";
	public static final String FIELD_BIRTH_DATE = "birthDate";

	// These values are the keys actually used in the JSON; changing one changes the wire format
	// the server and clients rely on.
	public static final String JSON_EMAIL_ADDRESS = "adresseEmail";
	public static final String JSON_REGISTRATION_NUMBER = "matricule";
	public static final String JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "idGroupeMatricule";
	public static final String JSON_FIRST_NAME = "nom";
	public static final String JSON_LAST_NAMES = "prenoms";
	public static final String JSON_GENDER_IDENTIFIER = "idGenre";
	public static final String JSON_BIRTH_DATE = "dateNaissance";
	public static final String JSON_THIS = "identite";
}
