package unnamed;

/** Base of model types; it declares no members of its own. */
public abstract class BaseModel {
}
