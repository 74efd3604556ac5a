package com.jd.cv.jsf;

/**
 * Stands in for the RPC host that would publish the service: creates it and prints the text read
 * from each image url given as an argument.
 */
public class Example {

	public static void main(String[] args) {
		ComputerVisionService service = new ComputerVisionServiceImpl();
		for (String url : args) {
			// No type is passed, so every image is read in the default language.
			System.out.println(service.recognizeCharacter(url, null, null));
		}
	}
}
