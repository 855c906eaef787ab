package com.tordevel.mzmonitor;

class TimeoutController extends Thread
{
  final MZLctManager manager;

  TimeoutController(MZLctManager manager)
  {
	  this.manager = manager;
  }

  @Override
  public void run()
  {
    try
    {
      // The configured timeout is in seconds; stop locating once it has passed.
      sleep(MZUtility.getLocationTimeout(manager.context) * 1000);
      manager.finishLocating();
      return;
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
}
