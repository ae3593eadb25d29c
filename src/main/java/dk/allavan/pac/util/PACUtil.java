package dk.allavan.pac.util;

import dk.allavan.pac.Agent;
import dk.allavan.pac.CompositeAgent;

import java.beans.beancontext.BeanContext;

public class PACUtil
{
	/**
	 * The explorer is initialised, attached and started before it is given the agent.
	 */
	public static void inspect(Agent agent, CompositeAgent parent)
  {
		AgentExplorer explorer = new AgentExplorer();
		
		explorer.init();
		parent.add(explorer);
		explorer.start();
		
		explorer.setModel(agent);
  }
	
	/**
	 * Maps the STATE_ constants to names; any other value gives "Illegal State".
	 */
	public static String state(Agent agent)
	{
		switch(agent.getState())
		{
		  case Agent.STATE_UNKNOWN:  return "Unknown";
		  case Agent.STATE_INITIALIZING:  return "Initializing";
		  case Agent.STATE_INITIALIZED:  return "Initialized";
		  case Agent.STATE_STARTING:  return "Starting";
		  case Agent.STATE_STARTED:  return "Started";
		  case Agent.STATE_STOPPING:  return "Stopping";
		  case Agent.STATE_STOPPED:  return "Stopped";
		  case Agent.STATE_DESTROYING:  return "Destroying";
		  case Agent.STATE_DESTROYED:  return "Destroyed";
		  default: return "Illegal State";		  
		}
	}

  public static boolean logErrors = false;

  /**
   * Synchronized so concurrent messages do not interleave. The exception is only built for its
   * stack trace and is never thrown.
   */
  public static synchronized void logError(String message)
  {
    if(logErrors)
	  {
	    System.out.println(message);
      Throwable e = new IllegalStateException(message);
      e.fillInStackTrace();
      e.printStackTrace();
	  }
  }
  
  /**
   * Walks up the nesting from source itself and returns the first context that is an instance of
   * type, or null.
   */
  public static BeanContext getBeanContext(BeanContext source, Class type)
  {
  	while(source!=null)
  	{
  		if(type.isAssignableFrom(source.getClass()))
  		{
  			return source;
  		}
  		else
  		{
  			source = source.getBeanContext();
  		}
  	}
  	return null;
  }  
}
