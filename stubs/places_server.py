#!/usr/bin/env python3
"""Stand-in for Google's Places web service, which can't be reached here: serves textsearch/json,
details/json and photo from a data file of places, on 127.0.0.1.

python3 stubs/places_server.py [PORT [DATA_FILE]]    PORT 0 (the default) takes a free one.
It prints the base address to give the app as -Dplaces.api=..., then serves until stopped.
"""
import json, os, re, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PLACES = json.load(open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "places.json")))
PHOTO = open(os.path.join(HERE, "photo.png"), "rb").read()
PHOTO_REFS = {photo["photo_reference"] for p in PLACES for photo in p.get("photos", [])}


def words(text):
    return re.sub(r"[^a-z0-9]", "", text.lower())


def matches(place, query):
    word = words(query)
    word = word[:-1] if word.endswith("s") else word
    return any(word in words(t) for t in [place["name"]] + place.get("types", []))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        args = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path.endswith("/photo"):
            if args.get("photoreference") in PHOTO_REFS:
                return self.send(200, "image/png", PHOTO)
            return self.send(404, "text/plain", b"not found")
        if url.path.endswith("/textsearch/json"):
            if not args.get("query"):
                answer = {"status": "INVALID_REQUEST", "results": []}
            else:
                results = [{k: v for k, v in p.items() if k != "reviews"}
                           for p in PLACES if matches(p, args["query"])]
                answer = {"status": "OK" if results else "ZERO_RESULTS", "results": results}
        elif url.path.endswith("/details/json"):
            found = [p for p in PLACES if p["place_id"] == args.get("placeid")]
            if not args.get("placeid"):
                answer = {"status": "INVALID_REQUEST"}
            else:
                answer = {"status": "OK", "result": found[0]} if found else {"status": "NOT_FOUND"}
        else:
            return self.send(404, "text/plain", b"not found")
        self.send(200, "application/json", json.dumps(answer).encode())

    def send(self, code, content_type, body):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print("http://127.0.0.1:%d/maps/api/place/" % server.server_port, flush=True)
    server.serve_forever()
