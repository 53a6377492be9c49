package dialogs

/** A helper the purchase screen may hold for its steps; it holds none today. */
class StepHelper
